/*
 * Scales the speed argument that LivingEntity.travelInWater and travelInLava pass to moveRelative,
 * so a player with AGILITY, AVATAR or RESISTANCE changes speed faster in water or lava by
 * multipliers from the synced config. The check is for any Player, not just the local one, so the
 * locally active ability and config apply to every Player this code runs for.
 */
package taltefen.javatarsmp.client.mixin;

import taltefen.javatarsmp.PlayerAbility;
import taltefen.javatarsmp.client.JAvatarSMPClient;
import taltefen.javatarsmp.config.AvatarWorldConfig;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@Mixin(LivingEntity.class)
public class modifySwimSpeedMixin {

    @Unique
    private LivingEntity self() {
        return (LivingEntity) (Object) this;
    }
    /**
     * Index 0 is the float speed argument of moveRelative; the movement vector is left unchanged.
     */
    @ModifyArg(
            method = {
                    "travelInWater(Lnet/minecraft/world/phys/Vec3;DZD)V",
                    "travelInLava(Lnet/minecraft/world/phys/Vec3;DZD)V"
            },
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/entity/LivingEntity;moveRelative(FLnet/minecraft/world/phys/Vec3;)V"
            ),
            index = 0
    )
    private float modifySwimSpeed(float speed) {
        // Without a synced config, every entity keeps the vanilla speed.
        if (((Object) this instanceof Player) && JAvatarSMPClient.syncedAbilityConfig != null) {

            PlayerAbility ability = JAvatarSMPClient.activeAbility;

            if (ability == PlayerAbility.AGILITY) {
                AvatarWorldConfig.Abilities.Agility config = (AvatarWorldConfig.Abilities.Agility) JAvatarSMPClient.syncedAbilityConfig;

                // The config values are plain factors: a speed of 0.02 with additional_swim_speed
                // 1.5 becomes 0.03, 1 leaves it unchanged, and values below 1 slow the player
                // down. Excluding lava here means an entity touching both fluids gets the lava
                // multiplier.
                if (self().isInWater() && !self().isInLava()) {
                    return speed * config.additional_swim_speed;
                }
                if (self().isInLava()) {
                    return speed * config.additional_lava_speed;
                }
            }

            if (ability == PlayerAbility.AVATAR) {
                AvatarWorldConfig.Abilities.Avatar config = (AvatarWorldConfig.Abilities.Avatar) JAvatarSMPClient.syncedAbilityConfig;

                if (self().isInWater() && !self().isInLava()) {
                    return speed * config.additional_swim_speed;
                }
                if (self().isInLava()) {
                    return speed * config.additional_lava_speed;
                }
            }

            // RESISTANCE only changes lava movement; in water the speed is unchanged.
            if (ability == PlayerAbility.RESISTANCE) {
                AvatarWorldConfig.Abilities.Resistance config = (AvatarWorldConfig.Abilities.Resistance) JAvatarSMPClient.syncedAbilityConfig;
                if (self().isInLava()) {
                    return speed * config.additional_lava_speed;
                }
            }
        }
        // Other abilities and non-player entities fall through with the speed untouched.
        return speed;
    }
}
