// Stand-in of Minecraft for this mod: a thrown ender pearl that teleports its owner where it hits.
package net.minecraft.world.entity.projectile.throwableitemprojectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class ThrownEnderpearl extends Entity {
    private final Entity owner;

    public ThrownEnderpearl(Level level, Entity owner) {
        super(EntityTypes.ENDER_PEARL, level);
        this.owner = owner;
        snapTo(owner.getX(), owner.getEyePosition().y, owner.getZ(), owner.getYRot(), owner.getXRot());
    }

    public void onHit(HitResult result) {
        Vec3 at = result.getLocation();
        if (owner != null) owner.snapTo(at.x, at.y, at.z, owner.getYRot(), owner.getXRot());
        discard();
    }
}
