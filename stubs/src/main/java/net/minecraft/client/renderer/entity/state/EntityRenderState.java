// Stand-in of Minecraft for this mod: what a frame draws of an entity.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;

public class EntityRenderState {
    public Component nameTag;
    public Vec3 nameTagAttachment;
    /** Set when the renderer submitted the entity for drawing. */
    public boolean submitted;
}
