// Stand-in of Minecraft for this mod: what a frame draws of a living entity.
package net.minecraft.client.renderer.entity.state;

public class LivingEntityRenderState extends EntityRenderState {
}
