/*
 * When enable_ender_pearls is off, replaces a thrown pearl's impact with one that never teleports:
 * on the server it sends an entity event, may spawn an endermite and removes the pearl. The whole
 * onHit is cancelled on both sides, so none of the normal hit handling runs.
 */
package taltefen.javatarsmp.mixin;

import taltefen.javatarsmp.config.WorldConfigManager;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.monster.Endermite;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownEnderpearl;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.phys.HitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ThrownEnderpearl.class)
public class EnderPearlEntityMixin {

    @Inject(method = "onHit", at = @At("HEAD"), cancellable = true)
    private void preventEnderPearlTeleport(HitResult hitResult, CallbackInfo ci) {
        // Cancel teleportation behavior if enable_ender_pearls parameter is false
        if (!WorldConfigManager.INSTANCE.general.enable_ender_pearls) {
            ThrownEnderpearl pearl = (ThrownEnderpearl) (Object) this;

            // Only the server world spawns entities and discards the pearl; on the client the
            // method is simply cancelled.
            if (pearl.level() instanceof ServerLevel serverWorld) {
                serverWorld.broadcastEntityEvent(pearl, (byte) 3);

                // Spawn an endermite based on a 5% chance.
                if (pearl.getRandom().nextFloat() < 0.05F && serverWorld.getGameRules().get(GameRules.SPAWN_MOBS)) {
                    Endermite endermiteEntity = EntityTypes.ENDERMITE.create(serverWorld, EntitySpawnReason.TRIGGERED);
                    // create can return null, in which case the pearl is still removed without
                    // spawning anything.
                    if (endermiteEntity != null) {
                        // Places the endermite at the pearl's position, facing the pearl's yaw and
                        // pitch.
                        endermiteEntity.snapTo(
                                pearl.getX(),
                                pearl.getY(),
                                pearl.getZ(),
                                pearl.getYRot(),
                                pearl.getXRot()
                        );
                        serverWorld.addFreshEntity(endermiteEntity);
                    }
                }

                pearl.discard();
            }

            ci.cancel();
        }
    }
}
