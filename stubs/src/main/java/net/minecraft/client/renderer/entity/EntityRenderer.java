// Stand-in of Minecraft for this mod: turns an entity into its render state; players show their name tag.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public abstract class EntityRenderer<T extends Entity, S extends EntityRenderState> {
    public void extractRenderState(T entity, S state, float partialTick) {
        if (entity instanceof Player) {
            state.nameTag = entity.getName();
            state.nameTagAttachment = new Vec3(0, entity.getBbHeight() + 0.5, 0);
        }
    }
}
