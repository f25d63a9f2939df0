// Stand-in of Minecraft for this mod: a creative inventory tab.
package net.minecraft.world.item;

public class CreativeModeTab {
}
