/*
 * Hooks four server-side living-entity events to carry out the mod's combat rules. ALLOW_DAMAGE
 * decides whether a hit lands (mace cooldown, resistance power, dodge chance), AFTER_DAMAGE
 * applies consequences such as the mace cooldown, vision debuffs, strength knockback and
 * lifesteal, and ALLOW_DEATH gives lifesteal on the final blow. AFTER_DEATH moves soul points
 * between players and passes on the AVATAR skill. The mace cooldown checked in ALLOW_DAMAGE is the
 * one set in AFTER_DAMAGE, and all tuning values are read from WorldConfigManager on every event.
 */
package taltefen.javatarsmp.events;

import taltefen.javatarsmp.PlayerAbility;
import taltefen.javatarsmp.cca_components.AvatarComponents;
import taltefen.javatarsmp.config.AvatarWorldConfig;
import taltefen.javatarsmp.config.WorldConfigManager;
import taltefen.javatarsmp.effects.AvatarStatusEffects;
import taltefen.javatarsmp.networking.NetworkingUtils;
import taltefen.javatarsmp.particles.AvatarParticles;
import taltefen.javatarsmp.utils.ModUtils;

import java.util.Objects;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class CombatEvents {
    
    public static void register(){
        // Returning false cancels the damage completely; checks run in order and the first false
        // wins.
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((target, source, base) -> {
            if(source.getEntity() instanceof ServerPlayer playerattacker){
                if(playerattacker.getMainHandItem().getItem() == Items.MACE){
                    // The source entity is the attacker, so any damage credited to a player whose
                    // main hand holds a cooling-down mace is refused, not only melee swings.
                    if(playerattacker.getCooldowns().isOnCooldown(playerattacker.getMainHandItem())){
                        return false;
                    }
                }
            }
            // This feedback plays before the resistance check, so a strength hit on a resistance
            // holder shows both sets of particles and sounds and is still cancelled.
            if(source.getEntity() instanceof LivingEntity attacker && attacker.hasEffect(AvatarStatusEffects.STRENGTH_POWER_EFFECT)){
                ServerLevel world = (ServerLevel) target.level();
                world.sendParticles(ParticleTypes.CRIT, target.getX(), target.getY()+1, target.getZ(), 25, 0.5, 0.5, 0.5, 0.1);
                world.playSound(null, target.getX(), target.getY()+1, target.getZ(), SoundEvents.WOLF_ARMOR_DAMAGE, SoundSource.PLAYERS, 1.0f, 1.0f);
            }
            // Resistance power makes the target take no damage at all from any source.
            if(target.hasEffect(AvatarStatusEffects.RESISTANCE_POWER_EFFECT)){
                ServerLevel world = (ServerLevel) target.level();
                world.sendParticles(ParticleTypes.SOUL, target.getX(), target.getY()+1, target.getZ(), 25, 0.5, 0.5, 0.5, 0.1);
                world.playSound(null, target.getX(), target.getY()+1, target.getZ(), SoundEvents.ANVIL_PLACE, SoundSource.PLAYERS, 1.0f, 1.0f);
                return false;
            }
            if(target instanceof Player player){
                if(AvatarComponents.ABILITY_DATA.get(player).getPlayerSkill() == PlayerAbility.AGILITY){
                    // Math.random is in [0, 1), so a dodge_chance of 0.2 dodges about one hit in
                    // five, 0 never dodges and 1 or more always dodges.
                    if(Math.random() < WorldConfigManager.INSTANCE.abilities.agility.dodge_chance){
                        return false;
                    }
                }
                if(AvatarComponents.ABILITY_DATA.get(player).getPlayerSkill() == PlayerAbility.AVATAR){
                    if(Math.random() < WorldConfigManager.INSTANCE.abilities.avatar.dodge_chance){
                        return false;
                    }
                }
            }
            return true;
        });
        // Runs only for damage that ALLOW_DAMAGE let through.
        ServerLivingEntityEvents.AFTER_DAMAGE.register((target, source, base, dealt, blocked) -> {
            if(source.getEntity() instanceof LivingEntity attacker){
                ItemStack stack = attacker.getMainHandItem();
                // The cooldown starts only after a real, unblocked hit above 1 damage, so weak or
                // shielded swings leave the mace usable.
                if(stack.getItem() == Items.MACE && !blocked && dealt > 1){
                    if(attacker instanceof Player player){
                        player.getCooldowns().addCooldown(stack, WorldConfigManager.INSTANCE.general.mace_cooldown);
                    }
                }
                if(attacker instanceof Player player){
                    if(AvatarComponents.ABILITY_DATA.get(player).getPlayerSkill() == PlayerAbility.VISION){
                        // Three separate rolls let each debuff trigger on its own, so one hit can
                        // apply none, some or all of them.
                        double blindnessRoll = Math.random();
                        double darknessRoll = Math.random();
                        double slownessRoll = Math.random();
                        AvatarWorldConfig.Abilities.Vision config = WorldConfigManager.INSTANCE.abilities.vision;
                        if(blindnessRoll < WorldConfigManager.INSTANCE.abilities.vision.blindness_chance){
                            target.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, config.blindness_duration, 0, false, false, false));
                        }
                        if(darknessRoll < WorldConfigManager.INSTANCE.abilities.vision.darkness_chance){
                            target.addEffect(new MobEffectInstance(MobEffects.DARKNESS, config.darkness_duration, 0, false, false, false));
                        }
                        if(slownessRoll < WorldConfigManager.INSTANCE.abilities.vision.slowness_chance){
                            // Config levels count from 1 while amplifiers count from 0, so
                            // slowness_level 2 becomes amplifier 1.
                            target.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, config.slowness_duration, config.slowness_level - 1, false, false, false));
                        }
                    } else if(AvatarComponents.ABILITY_DATA.get(player).getPlayerSkill() == PlayerAbility.AVATAR){
                        double blindnessRoll = Math.random();
                        double darknessRoll = Math.random();
                        double slownessRoll = Math.random();
                        AvatarWorldConfig.Abilities.Avatar config = WorldConfigManager.INSTANCE.abilities.avatar;
                        if(blindnessRoll < WorldConfigManager.INSTANCE.abilities.avatar.blindness_chance){
                            target.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, config.blindness_duration, 0, false, false, false));
                        }
                        if(darknessRoll < WorldConfigManager.INSTANCE.abilities.avatar.darkness_chance){
                            target.addEffect(new MobEffectInstance(MobEffects.DARKNESS, config.darkness_duration, 0, false, false, false));
                        }
                        if(slownessRoll < WorldConfigManager.INSTANCE.abilities.avatar.slowness_chance){
                            target.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, config.slowness_duration, config.slowness_level - 1, false, false, false));
                        }
                    }
                }
                // Applies to any living attacker with the effect; skill STRENGTH reads the
                // strength config and every other skill reads the avatar config.
                if(attacker.hasEffect(AvatarStatusEffects.STRENGTH_POWER_EFFECT)){
                    if(AvatarComponents.ABILITY_DATA.get(attacker).getPlayerSkill() == PlayerAbility.STRENGTH){
                        // The attacker faces (-sin yaw, cos yaw), and this push is that vector
                        // times -reverse_knockback, plus a small lift of 0.1. With yaw 0 and
                        // reverse_knockback 0.5 the push is (0, 0.1, -0.5), back toward the
                        // attacker.
                        target.push(-Math.sin(Math.toRadians(attacker.getYRot())) * -WorldConfigManager.INSTANCE.abilities.strength.reverse_knockback, 0.1, Math.cos(Math.toRadians(attacker.getYRot())) * -WorldConfigManager.INSTANCE.abilities.strength.reverse_knockback);
                        lifesteal_attack((ServerLevel)attacker.level(), attacker, target, dealt, WorldConfigManager.INSTANCE.abilities.strength.power_vampirism_percentage);
                    } else {
                        target.push(-Math.sin(Math.toRadians(attacker.getYRot())) * -WorldConfigManager.INSTANCE.abilities.avatar.reverse_knockback, 0.1, Math.cos(Math.toRadians(attacker.getYRot())) * -WorldConfigManager.INSTANCE.abilities.avatar.reverse_knockback);
                        lifesteal_attack((ServerLevel)attacker.level(), attacker, target, dealt, WorldConfigManager.INSTANCE.abilities.avatar.strength_power_vampirism_percentage);
                    }
                }
            }
        });
        // Gives lifesteal on the killing blow as well; it always returns true, so it never stops a
        // death.
        ServerLivingEntityEvents.ALLOW_DEATH.register((entity, damageSource, dealt_damage) -> {
            if(damageSource.getEntity() instanceof LivingEntity attacker){
                if(attacker.hasEffect(AvatarStatusEffects.STRENGTH_POWER_EFFECT)){
                    if(AvatarComponents.ABILITY_DATA.get(attacker).getPlayerSkill() == PlayerAbility.STRENGTH){
                        lifesteal_attack((ServerLevel)attacker.level(), attacker, entity, dealt_damage, WorldConfigManager.INSTANCE.abilities.strength.power_vampirism_percentage);
                    } else {
                        lifesteal_attack((ServerLevel)attacker.level(), attacker, entity, dealt_damage, WorldConfigManager.INSTANCE.abilities.avatar.strength_power_vampirism_percentage);
                    }
                }
            }
            return true;
        });
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, damageSource) -> {
            if(entity instanceof Player player){
                if(damageSource.getEntity() instanceof Player killer){
                    // Souls move only while the victim is above min_souls; a killer already at
                    // max_souls gets nothing and a soul item is dropped from the victim instead,
                    // and the victim loses one soul either way.
                    if(AvatarComponents.SOUL_POINTS_DATA.get(player).getSouls() > WorldConfigManager.INSTANCE.general.min_souls){
                        if(AvatarComponents.SOUL_POINTS_DATA.get(killer).getSouls() < WorldConfigManager.INSTANCE.general.max_souls){
                            AvatarComponents.SOUL_POINTS_DATA.get(killer).increment();
                            AvatarComponents.SOUL_POINTS_DATA.get(player).decrement();
                        } else {
                            ModUtils.generateSoulItem(player);
                            AvatarComponents.SOUL_POINTS_DATA.get(player).decrement();
                        }
                    }
                } else {
                    // Deaths with no player killer cost a soul only when natural_death_soul_loss
                    // is on, and they drop it as an item.
                    if(WorldConfigManager.INSTANCE.general.natural_death_soul_loss){
                        if(AvatarComponents.SOUL_POINTS_DATA.get(player).getSouls() > WorldConfigManager.INSTANCE.general.min_souls){
                            ModUtils.generateSoulItem(player);
                            AvatarComponents.SOUL_POINTS_DATA.get(player).decrement();
                        }
                    }
                }
                if(AvatarComponents.ABILITY_DATA.get(player).getPlayerSkill() == PlayerAbility.AVATAR){
                    // The dead player's skill is reverted and the change is synced to them before
                    // a random player is chosen to receive AVATAR.
                    if(WorldConfigManager.INSTANCE.general.transfer_avatar_after_death){
                        AvatarComponents.ABILITY_DATA.get(player).revertPlayerSkill();
                        NetworkingUtils.syncConfigToPlayer((ServerPlayer) player);
                        ModUtils.giveAvatarToRandomPlayer(Objects.requireNonNull(player.level().getServer()), WorldConfigManager.INSTANCE.general.transfer_avatar_to_only_alive_players);
                    }
                }
            }
        });
    }

    /**
     * Heals damage * lifesteal_percentage, so 8 damage at 0.25 restores 2 health, then draws a
     * particle beam from the target to the attacker.
     */
    private static void lifesteal_attack(ServerLevel world, LivingEntity attacker, LivingEntity target, float damage, float lifesteal_percentage) {
        attacker.heal(damage * lifesteal_percentage);
        ModUtils.spawnBeam(world, target, attacker, 50, 0.2, 4, AvatarParticles.LIFESTEAL_PARTICLE);
    }
}
