/*
 * Applies the mod's ability and effect rules to living entities. The freeze effect halts movement,
 * the vision power effect makes its holder unattackable, config and skill decide which vanilla
 * effects a player refuses, and clearing all effects refreshes a player's skill. For hits from
 * players with the STRENGTH skill, or AVATAR when configured, Resistance is reworked. The redirect
 * hides Resistance from the vanilla check and the variable hook applies a scaled reduction
 * instead. Both damage hooks consult the same helper, so for a given hit they agree on which path
 * runs.
 */
package taltefen.javatarsmp.mixin;

import taltefen.javatarsmp.PlayerAbility;
import taltefen.javatarsmp.cca_components.AvatarComponents;
import taltefen.javatarsmp.config.AvatarWorldConfig;
import taltefen.javatarsmp.config.WorldConfigManager;
import taltefen.javatarsmp.effects.AvatarStatusEffects;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.slf4j.Logger;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = LivingEntity.class)
public abstract class LivingEntityMixin {

    /**
     * Captured once per entity at construction; every check below reads settings through this
     * reference.
     */
    private AvatarWorldConfig config = WorldConfigManager.INSTANCE;

    @Shadow
    public abstract boolean hasEffect(Holder<MobEffect> effect);

    @Shadow
    public abstract MobEffectInstance getEffect(Holder<MobEffect> effect);

    @Shadow
    @Final
    private static Logger LOGGER;

    /**
     * The double cast through Object is needed because the mixin class is not a LivingEntity
     * subtype at compile time.
     */
    private LivingEntity self() {
        return (LivingEntity) (Object) this;
    }

    /**
     * Runs before any movement is computed. While frozen, velocity is zeroed and travel is
     * cancelled, so the entity neither moves nor keeps momentum that tick.
     */
    @Inject(method = "travel", at = @At("HEAD"), cancellable = true)
    private void freezeMovement(Vec3 movementInput, CallbackInfo ci) {
        LivingEntity entity = (LivingEntity) (Object) this;
        if (entity.hasEffect(AvatarStatusEffects.FREEZE_EFFECT)) {
            entity.setDeltaMovement(0, 0, 0);
            ci.cancel();
        }
    }

    /**
     * Tests the target passed in, not this entity, and overrides the vanilla answer at the end, so
     * canAttack is false for any target holding the vision power effect.
     */
    @Inject(method = "canAttack(Lnet/minecraft/world/entity/LivingEntity;)Z", at = @At("TAIL"), cancellable = true)
    private void canTarget(LivingEntity entity, CallbackInfoReturnable<Boolean> ci) {
        if (entity.hasEffect(AvatarStatusEffects.VISION_POWER_EFFECT)) {
            ci.setReturnValue(false);
        }
    }

    /**
     * Runs after every effect has been stripped, such as by drinking milk, and asks a player's
     * ability component to update its skill; non-players are untouched.
     */
    @Inject(method = "removeAllEffects", at = @At("TAIL"))
    private void restorePermaEffects(CallbackInfoReturnable<Boolean> info) {
        LivingEntity entity = (LivingEntity) (Object) this;
        if (entity instanceof Player player) {
            AvatarComponents.ABILITY_DATA.get(player).updateSkill();
        }
    }

    /**
     * Returning false refuses the effect before vanilla logic runs. Non-players, and effects no
     * rule matches, get the vanilla answer.
     */
    @Inject(method = "canBeAffected", at = @At("HEAD"), cancellable = true)
    private void preventStatusEffect(MobEffectInstance effect, CallbackInfoReturnable<Boolean> cir) {
        LivingEntity entity = (LivingEntity) (Object) this;

        if (entity instanceof Player player) {
            //General effects
            if (!config.general.enable_strength_potion_effect && effect.getEffect() == MobEffects.STRENGTH) {
                cir.setReturnValue(false);
            }
            if (!config.general.enable_speed_potion_effect && effect.getEffect() == MobEffects.SPEED) {
                cir.setReturnValue(false);
            }
            if (!config.general.enable_poison_potion_effect && effect.getEffect() == MobEffects.POISON) {
                cir.setReturnValue(false);
            }
            if (!config.general.enable_weakness_potion_effect && effect.getEffect() == MobEffects.WEAKNESS) {
                cir.setReturnValue(false);
            }
            //Vision
            if (config.abilities.vision.disable_slowness_for_player && effect.getEffect() == MobEffects.SLOWNESS && AvatarComponents.ABILITY_DATA.get(player).getPlayerSkill() == PlayerAbility.VISION) {
                cir.setReturnValue(false);
            } else if (config.abilities.vision.power_disable_slowness_for_player && effect.getEffect() == MobEffects.SLOWNESS && AvatarComponents.ABILITY_DATA.get(player).getPlayerSkill() == PlayerAbility.VISION && player.hasEffect(AvatarStatusEffects.VISION_POWER_EFFECT)) {
                cir.setReturnValue(false);
            }
            if (config.abilities.vision.disable_blindness_for_player && effect.getEffect() == MobEffects.BLINDNESS && AvatarComponents.ABILITY_DATA.get(player).getPlayerSkill() == PlayerAbility.VISION) {
                cir.setReturnValue(false);
            } else if (config.abilities.vision.power_disable_blindness_for_player && effect.getEffect() == MobEffects.BLINDNESS && AvatarComponents.ABILITY_DATA.get(player).getPlayerSkill() == PlayerAbility.VISION && player.hasEffect(AvatarStatusEffects.VISION_POWER_EFFECT)) {
                cir.setReturnValue(false);
            }
            if (config.abilities.vision.disable_darkness_for_player && effect.getEffect() == MobEffects.DARKNESS && AvatarComponents.ABILITY_DATA.get(player).getPlayerSkill() == PlayerAbility.VISION) {
                cir.setReturnValue(false);
            } else if (config.abilities.vision.power_disable_darkness_for_player && effect.getEffect() == MobEffects.DARKNESS && AvatarComponents.ABILITY_DATA.get(player).getPlayerSkill() == PlayerAbility.VISION && player.hasEffect(AvatarStatusEffects.VISION_POWER_EFFECT)) {
                cir.setReturnValue(false);
            }
        }
    }


    // Helpers
    @Unique
    private boolean shouldApplyCustomResistance(DamageSource source) {
        // Decides by the attacker, not the victim. It is true for a source player with the
        // STRENGTH skill, or AVATAR while resistance_ignore_percentage is on, and false for a
        // non-player or missing source entity.
        if (source.getEntity() instanceof Player player) {
            if (AvatarComponents.ABILITY_DATA.get(player).getPlayerSkill() == PlayerAbility.STRENGTH) {
                return true;
            }
            if (AvatarComponents.ABILITY_DATA.get(player).getPlayerSkill() == PlayerAbility.AVATAR && config.abilities.avatar.resistance_ignore_percentage) {
                return true;
            }
        }
        return false;
    }

    /**
     * Intercepts each hasEffect call inside getDamageAfterMagicAbsorb and also receives that
     * method's source and amount, so the answer can depend on the attacker.
     */
    @Redirect(method = "getDamageAfterMagicAbsorb",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/world/entity/LivingEntity;hasEffect(Lnet/minecraft/core/Holder;)Z"))
    private boolean redirectResistanceCheck(LivingEntity instance, Holder<MobEffect> effect, DamageSource source, float amount) {

        if (effect == MobEffects.RESISTANCE && shouldApplyCustomResistance(source)) {
            return false; // skip vanilla resistance; the custom math below applies it instead
        }

        return instance.hasEffect(effect); // other effect checks stay as in vanilla
    }

    @ModifyVariable(method = "getDamageAfterMagicAbsorb",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/world/damagesource/DamageSource;is(Lnet/minecraft/tags/TagKey;)Z",
                    ordinal = 0),
            argsOnly = true) // modify the `amount` argument.
    private float applyCustomResistanceMath(float amount, DamageSource source) {
        // Rewrites the amount just before the first DamageSource tag check. Because the redirect
        // hides Resistance in exactly these cases, this reduction replaces the vanilla one rather
        // than stacking on it.
        if (this.hasEffect(MobEffects.RESISTANCE) && shouldApplyCustomResistance(source)) {
            MobEffectInstance effect = this.getEffect(MobEffects.RESISTANCE);

            if (effect != null) {
                int amplifier = effect.getAmplifier();
                // For example, Resistance II (amplifier 1) with resistance_ignore 0.5 gives 1 -
                // 2*0.2*(1-0.5) = 0.8. A hit of 10 then deals 8, and 2 is resisted.
                float multiplier = 1.0F - ((amplifier + 1) * 0.2F * (1.0F - config.abilities.strength.resistance_ignore));
                // The ignore share comes from the strength settings for both STRENGTH and AVATAR
                // attackers. Resistance V (amplifier 4) with ignore 0 gives a multiplier of 0, and
                // higher levels go negative; the clamp turns both into zero damage rather than
                // healing.
                float newAmount = Math.max(amount * multiplier, 0.0F);
                float resisted = amount - newAmount;

                // Stats are awarded only on the server and only when something was resisted.
                if (resisted > 0.0F && !self().level().isClientSide()) {
                    applyResistanceStats(source, resisted);
                }

                return newAmount;
            }
        }

        return amount;
    }

    @Unique
    private void applyResistanceStats(DamageSource source, float resisted) {
        // A player victim is credited with DAMAGE_RESISTED, and otherwise a player attacker gets
        // DAMAGE_DEALT_RESISTED. Each records ten times the resisted amount, rounded, so 2.0
        // resisted adds 20.
        LivingEntity me = (LivingEntity) (Object) this;
        if (me instanceof ServerPlayer player) {
            player.awardStat(Stats.DAMAGE_RESISTED, Math.round(resisted * 10.0F));
        } else if (source.getEntity() instanceof ServerPlayer player) {
            player.awardStat(Stats.DAMAGE_DEALT_RESISTED, Math.round(resisted * 10.0F));
        }
    }

}
