/*
 * Server handlers for client requests to use a power, plus a jump-boost toggle. register binds
 * five payload IDs, and each handler runs as a server task with only the sending player. The four
 * power handlers share one gate: the skill must be the matching one or AVATAR, that power's
 * cooldown must be ready, and souls must reach required_souls_for_power. When the gate passes, a
 * status effect is applied and, outside creative mode, a cooldown is started; AVATAR reads its
 * durations and cooldowns from the avatar config section instead. Vision also fires a particle
 * beam that damages living entities in its path and gives them configured debuffs. Souls are only
 * compared here, never deducted.
 */
package taltefen.javatarsmp.events;

import taltefen.javatarsmp.PlayerAbility;
import taltefen.javatarsmp.PowerType;
import taltefen.javatarsmp.cca_components.AvatarComponents;
import taltefen.javatarsmp.config.WorldConfigManager;
import taltefen.javatarsmp.effects.AvatarStatusEffects;
import taltefen.javatarsmp.networking.agility_powerC2S;
import taltefen.javatarsmp.networking.agility_toggle_jumpC2S;
import taltefen.javatarsmp.networking.resistance_powerC2S;
import taltefen.javatarsmp.networking.strength_powerC2S;
import taltefen.javatarsmp.networking.vision_powerC2S;
import taltefen.javatarsmp.utils.ModUtils;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class PowerEvents {

    public static void register() {
        // The payload content is ignored by every receiver; only the sending player is passed on.
        ServerPlayNetworking.registerGlobalReceiver(strength_powerC2S.ID,((payload, context) ->
                context.server().execute(() -> StrengthPower(context.player()))));
        ServerPlayNetworking.registerGlobalReceiver(resistance_powerC2S.ID,((payload, context) ->
                context.server().execute(() -> ResistancePower(context.player()))));
        ServerPlayNetworking.registerGlobalReceiver(agility_powerC2S.ID,((payload, context) ->
                context.server().execute(() -> AgilityPower(context.player()))));
        ServerPlayNetworking.registerGlobalReceiver(vision_powerC2S.ID,((payload, context) ->
                context.server().execute(() -> VisionPower(context.player()))));
        ServerPlayNetworking.registerGlobalReceiver(agility_toggle_jumpC2S.ID,((payload, context) ->
                context.server().execute(() -> ToggleJumpBoost(context.player()))));
    }

    private static void StrengthPower(Player player){
        // A player whose skill does not match, or whose power is still cooling down, gets no
        // message; the request just does nothing.
        if ((AvatarComponents.ABILITY_DATA.get(player).getPlayerSkill() == PlayerAbility.STRENGTH ||
                        AvatarComponents.ABILITY_DATA.get(player).getPlayerSkill() == PlayerAbility.AVATAR) &&
                AvatarComponents.POWERS.get(player).isReady(PowerType.STRENGTH)){
            // The check is inclusive: with required_souls_for_power 10, a player with 10 souls can
            // use the power, while one with 9 gets neither the effect nor a cooldown.
            if (AvatarComponents.SOUL_POINTS_DATA.get(player).getSouls() >= WorldConfigManager.INSTANCE.general.required_souls_for_power) {
                if (AvatarComponents.ABILITY_DATA.get(player).getPlayerSkill() == PlayerAbility.STRENGTH) {
                    player.addEffect(new MobEffectInstance(
                            AvatarStatusEffects.STRENGTH_POWER_EFFECT,
                            WorldConfigManager.INSTANCE.abilities.strength.power_duration,  // Duration (in ticks)
                            0,      // Amplifier (level I)
                            false, // No ambient particles
                            false   // No particles
                    ));
                    // Creative players never get a cooldown set here, so isReady stays as it was
                    // and they can use the power again at once.
                    if (!player.isCreative()) {
                        AvatarComponents.POWERS.get(player).setCooldown(PowerType.STRENGTH, WorldConfigManager.INSTANCE.abilities.strength.power_cooldown);
                    }
                } else if (AvatarComponents.ABILITY_DATA.get(player).getPlayerSkill() == PlayerAbility.AVATAR) {
                    player.addEffect(new MobEffectInstance(
                            AvatarStatusEffects.STRENGTH_POWER_EFFECT,
                            WorldConfigManager.INSTANCE.abilities.avatar.strength_power_duration,  // Duration (in ticks)
                            0,      // Amplifier (level I)
                            false, // No ambient particles
                            false   // No particles
                    ));
                    if (!player.isCreative()) {
                        // AVATAR uses the three-argument setCooldown, which also passes the shared
                        // in_between_ability_cooldown; single-skill players use the two-argument
                        // form.
                        AvatarComponents.POWERS.get(player).setCooldown(PowerType.STRENGTH,
                                WorldConfigManager.INSTANCE.abilities.avatar.strength_power_cooldown,
                                WorldConfigManager.INSTANCE.abilities.avatar.in_between_ability_cooldown);
                    }
                }
            }
        }
    }

    private static void ResistancePower(Player player){
        // Same gate and structure as the strength power, but it reads the resistance cooldown and
        // the resistance config values.
        if ((AvatarComponents.ABILITY_DATA.get(player).getPlayerSkill() == PlayerAbility.RESISTANCE ||
                        AvatarComponents.ABILITY_DATA.get(player).getPlayerSkill() == PlayerAbility.AVATAR) &&
                AvatarComponents.POWERS.get(player).isReady(PowerType.RESISTANCE)){
            if (AvatarComponents.SOUL_POINTS_DATA.get(player).getSouls() >= WorldConfigManager.INSTANCE.general.required_souls_for_power) {
                if (AvatarComponents.ABILITY_DATA.get(player).getPlayerSkill() == PlayerAbility.RESISTANCE) {
                    player.addEffect(new MobEffectInstance(
                            AvatarStatusEffects.RESISTANCE_POWER_EFFECT,
                            WorldConfigManager.INSTANCE.abilities.resistance.power_duration,  // Duration (in ticks)
                            0,      // Amplifier (level I)
                            false, // No ambient particles
                            false   // No particles
                    ));
                    if (!player.isCreative()) {
                        AvatarComponents.POWERS.get(player).setCooldown(PowerType.RESISTANCE, WorldConfigManager.INSTANCE.abilities.resistance.power_cooldown);
                    }
                } else if (AvatarComponents.ABILITY_DATA.get(player).getPlayerSkill() == PlayerAbility.AVATAR) {
                    player.addEffect(new MobEffectInstance(
                            AvatarStatusEffects.RESISTANCE_POWER_EFFECT,
                            WorldConfigManager.INSTANCE.abilities.avatar.resistance_power_duration,  // Duration (in ticks)
                            0,      // Amplifier (level I)
                            false, // No ambient particles
                            false   // No particles
                    ));
                    if (!player.isCreative()) {
                        AvatarComponents.POWERS.get(player).setCooldown(PowerType.RESISTANCE,
                                WorldConfigManager.INSTANCE.abilities.avatar.resistance_power_cooldown,
                                WorldConfigManager.INSTANCE.abilities.avatar.in_between_ability_cooldown);
                    }
                }
            }
        }
    }

    private static void AgilityPower(Player player){
        // Same gate and structure as the strength power, but it reads the agility cooldown and the
        // agility config values.
        if ((AvatarComponents.ABILITY_DATA.get(player).getPlayerSkill() == PlayerAbility.AGILITY ||
                AvatarComponents.ABILITY_DATA.get(player).getPlayerSkill() == PlayerAbility.AVATAR) &&
                AvatarComponents.POWERS.get(player).isReady(PowerType.AGILITY)){
            if (AvatarComponents.SOUL_POINTS_DATA.get(player).getSouls() >= WorldConfigManager.INSTANCE.general.required_souls_for_power) {
                if (AvatarComponents.ABILITY_DATA.get(player).getPlayerSkill() == PlayerAbility.AGILITY) {
                    player.addEffect(new MobEffectInstance(
                            AvatarStatusEffects.AGILITY_POWER_EFFECT,
                            WorldConfigManager.INSTANCE.abilities.agility.power_duration,  // Duration (in ticks)
                            0,      // Amplifier (level I)
                            false, // No ambient particles
                            false   // No particles
                    ));
                    if (!player.isCreative()) {
                        AvatarComponents.POWERS.get(player).setCooldown(PowerType.AGILITY, WorldConfigManager.INSTANCE.abilities.agility.power_cooldown);
                    }
                } else if (AvatarComponents.ABILITY_DATA.get(player).getPlayerSkill() == PlayerAbility.AVATAR) {
                    player.addEffect(new MobEffectInstance(
                            AvatarStatusEffects.AGILITY_POWER_EFFECT,
                            WorldConfigManager.INSTANCE.abilities.avatar.agility_power_duration,  // Duration (in ticks)
                            0,      // Amplifier (level I)
                            false, // No ambient particles
                            false   // No particles
                    ));
                    if (!player.isCreative()) {
                        AvatarComponents.POWERS.get(player).setCooldown(PowerType.AGILITY,
                                WorldConfigManager.INSTANCE.abilities.avatar.agility_power_cooldown,
                                WorldConfigManager.INSTANCE.abilities.avatar.in_between_ability_cooldown);
                    }
                }
            }
        }
    }

    private static void VisionPower(Player player){
        // Unlike the other powers, vision also hits other entities, so the branch below only
        // chooses values, and the beam and the hits follow for both skills.
        if ((AvatarComponents.ABILITY_DATA.get(player).getPlayerSkill() == PlayerAbility.VISION ||
                AvatarComponents.ABILITY_DATA.get(player).getPlayerSkill() == PlayerAbility.AVATAR) &&
                AvatarComponents.POWERS.get(player).isReady(PowerType.VISION)){
            if (AvatarComponents.SOUL_POINTS_DATA.get(player).getSouls() >= WorldConfigManager.INSTANCE.general.required_souls_for_power) {
                // The sound plays as soon as the gate passes, one block above the feet. A null
                // player argument means it is sent to every nearby listener, the caster included.
                player.level().playSound(null, player.getX(), player.getY() + 1, player.getZ(), SoundEvents.WARDEN_SONIC_BOOM, SoundSource.PLAYERS, 1.0F, 1.0F);
                // Both branches assign radius, length and damage, so they are definitely assigned
                // before the beam code uses them.
                float radius;
                float length;
                float damage;
                // Holds effect templates meant for the targets; the caster's own effects are
                // applied directly instead.
                List<MobEffectInstance> effects = new ArrayList<>();
                if (AvatarComponents.ABILITY_DATA.get(player).getPlayerSkill() == PlayerAbility.VISION) {
                    player.addEffect(new MobEffectInstance(
                            AvatarStatusEffects.VISION_POWER_EFFECT,
                            WorldConfigManager.INSTANCE.abilities.vision.power_duration,  // Duration (in ticks)
                            0,      // Amplifier (level I)
                            false, // No ambient particles
                            false   // No particles
                    ));
                    // The caster also becomes invisible, for a duration set apart from the power
                    // effect's own duration.
                    player.addEffect(new MobEffectInstance(
                            MobEffects.INVISIBILITY,
                            WorldConfigManager.INSTANCE.abilities.vision.power_basic_invisibility_duration,  // Duration (in ticks)
                            0,      // Amplifier (level I)
                            false, // No ambient particles
                            false   // No particles
                    ));
                    // A duration of zero or less turns this debuff off, so the list can end up
                    // empty and targets then take only damage.
                    if (WorldConfigManager.INSTANCE.abilities.vision.power_blindness_duration > 0) effects.add(new MobEffectInstance(
                            MobEffects.BLINDNESS,
                            WorldConfigManager.INSTANCE.abilities.vision.power_blindness_duration,  // Duration (in ticks)
                            0,      // Amplifier (level I)
                            false, // No ambient particles
                            false   // No particles
                    ));
                    if (WorldConfigManager.INSTANCE.abilities.vision.power_darkness_duration > 0) effects.add(new MobEffectInstance(
                            MobEffects.DARKNESS,
                            WorldConfigManager.INSTANCE.abilities.vision.power_darkness_duration,  // Duration (in ticks)
                            0,      // Amplifier (level I)
                            false, // No ambient particles
                            false   // No particles
                    ));
                    // Both the duration and the level must be positive. The level is stored
                    // one-based, so level 2 becomes amplifier 1 (Slowness II), and level 1 becomes
                    // amplifier 0.
                    if (WorldConfigManager.INSTANCE.abilities.vision.power_slowness_duration > 0 && WorldConfigManager.INSTANCE.abilities.vision.power_slowness_level > 0) effects.add(new MobEffectInstance(
                            MobEffects.SLOWNESS,
                            WorldConfigManager.INSTANCE.abilities.vision.power_slowness_duration,  // Duration (in ticks)
                            WorldConfigManager.INSTANCE.abilities.vision.power_slowness_level -1,      // Amplifier (configured level minus one)
                            false, // No ambient particles
                            false   // No particles
                    ));
                    radius = WorldConfigManager.INSTANCE.abilities.vision.beam_radius;
                    length = WorldConfigManager.INSTANCE.abilities.vision.beam_length;
                    damage = WorldConfigManager.INSTANCE.abilities.vision.power_damage;
                    if (!player.isCreative()) {
                        AvatarComponents.POWERS.get(player).setCooldown(PowerType.VISION, WorldConfigManager.INSTANCE.abilities.vision.power_cooldown);
                    }
                } else {
                    player.addEffect(new MobEffectInstance(
                            AvatarStatusEffects.VISION_POWER_EFFECT,
                            WorldConfigManager.INSTANCE.abilities.avatar.vision_power_duration,  // Duration (in ticks)
                            0,      // Amplifier (level I)
                            false, // No ambient particles
                            false   // No particles
                    ));
                    player.addEffect(new MobEffectInstance(
                            MobEffects.INVISIBILITY,
                            WorldConfigManager.INSTANCE.abilities.avatar.vision_power_basic_invisibility_duration,  // Duration (in ticks)
                            0,      // Amplifier (level I)
                            false, // No ambient particles
                            false   // No particles
                    ));
                    if (WorldConfigManager.INSTANCE.abilities.avatar.vision_power_blindness_duration > 0) effects.add(new MobEffectInstance(
                            MobEffects.BLINDNESS,
                            WorldConfigManager.INSTANCE.abilities.avatar.vision_power_blindness_duration,  // Duration (in ticks)
                            0,      // Amplifier (level I)
                            false, // No ambient particles
                            false   // No particles
                    ));
                    if (WorldConfigManager.INSTANCE.abilities.avatar.vision_power_darkness_duration > 0) effects.add(new MobEffectInstance(
                            MobEffects.DARKNESS,
                            WorldConfigManager.INSTANCE.abilities.avatar.vision_power_darkness_duration,  // Duration (in ticks)
                            0,      // Amplifier (level I)
                            false, // No ambient particles
                            false   // No particles
                    ));
                    if (WorldConfigManager.INSTANCE.abilities.avatar.vision_power_slowness_duration > 0 && WorldConfigManager.INSTANCE.abilities.avatar.vision_power_slowness_level > 0) effects.add(new MobEffectInstance(
                            MobEffects.SLOWNESS,
                            WorldConfigManager.INSTANCE.abilities.avatar.vision_power_slowness_duration,  // Duration (in ticks)
                            WorldConfigManager.INSTANCE.abilities.avatar.vision_power_slowness_level -1,      // Amplifier (configured level minus one)
                            false, // No ambient particles
                            false   // No particles
                    ));
                    radius = WorldConfigManager.INSTANCE.abilities.avatar.vision_beam_radius;
                    length = WorldConfigManager.INSTANCE.abilities.avatar.vision_beam_length;
                    damage = WorldConfigManager.INSTANCE.abilities.avatar.vision_power_damage;
                    if (!player.isCreative()) {
                        AvatarComponents.POWERS.get(player).setCooldown(PowerType.VISION,
                                WorldConfigManager.INSTANCE.abilities.avatar.vision_power_cooldown,
                                WorldConfigManager.INSTANCE.abilities.avatar.in_between_ability_cooldown);
                    }
                }
                // The cast holds because this handler only runs as a server task, where the
                // player's level is a server level.
                ServerLevel world = (ServerLevel) player.level();
                Vec3 headPosition = player.getEyePosition(0);
                // Normalising the look vector makes scale(length) land exactly length blocks from
                // the eyes; for example, length 20 gives an end point 20 blocks away.
                Vec3 lookVector = player.getHeadLookAngle().normalize();
                float pitch = player.getXRot();
                float yaw = player.getYHeadRot();
                // Both counts are truncated toward zero, and radius * 6.28 approximates the
                // circumference 2π·radius: with length 20 and radius 1.5 they come out as 10 and
                // 9.
                ModUtils.spawnBeam(world, headPosition, headPosition.add(lookVector.scale(length)), (int) (length / 2),
                        radius, (int) (radius * 6.28), ParticleTypes.SONIC_BOOM);
                // The hit cylinder is 0.75 wider than the radius used for the drawn beam, so
                // entities at the visible edge still count as hit.
                List<LivingEntity> cylinderHits = ModUtils.getLivingEntitiesInCylinder(world, headPosition, lookVector, yaw, pitch, radius + 0.75f, length);
                // Cube of side 2·radius centred on the eyes, covering entities close around the
                // caster whatever way they are facing; the predicate accepts every living entity,
                // the caster included.
                List<LivingEntity> boxHits = world.getEntitiesOfClass(LivingEntity.class,
                        new AABB(headPosition.x-radius, headPosition.y-radius, headPosition.z-radius,
                                headPosition.x+radius, headPosition.y + radius, headPosition.z + radius), entity -> true);
                // Merges the cube hits into the cylinder list, skipping entries already present,
                // so an entity inside both shapes is damaged and debuffed only once.
                for (LivingEntity entity : boxHits) {
                    if (cylinderHits.contains(entity)) {
                        continue;
                    }
                    cylinderHits.add(entity);
                }
                for (LivingEntity entity : cylinderHits) {
                    // The caster is always inside the cube, so it is skipped here to keep it from
                    // hitting itself.
                    if (entity == player) {
                        continue;
                    }
                    for (MobEffectInstance effect : effects){
                        // Each target gets its own copy of each template instead of sharing one
                        // instance between entities.
                        entity.addEffect(new MobEffectInstance(effect));
                    }
                    // The sonic-boom damage source names the caster as its cause, and every target
                    // takes the same configured amount.
                    entity.hurtServer(world, entity.damageSources().sonicBoom(player), damage);
                }
            }
        }
    }

    private static void ToggleJumpBoost(Player player){
        // No skill, cooldown or soul check is made here; any player who sends this payload flips
        // the stored flag.
        AvatarComponents.ABILITY_DATA.get(player).toggleJumpBoost();
    }
}
