// Stand-in of Minecraft for this mod: collects what a frame draws in the world.
package net.minecraft.client.renderer;

public class SubmitNodeCollector {
}
