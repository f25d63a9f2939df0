/*
 * Sets a player's base attribute values for one ability at a time. Each ability setter first calls
 * resetAttributes, which writes the eleven default values held in the constants below. It then
 * reads that ability's section of the shared world config and writes base plus bonus onto the
 * attributes the ability uses. Attributes the new ability leaves alone therefore fall back to the
 * defaults instead of keeping an earlier ability's bonus. Only base values are written, so
 * modifiers from gear or effects still apply on top. Every method looks up each attribute on the
 * player, and if one is missing it logs an error and returns.
 */
package taltefen.javatarsmp.utils;

import taltefen.javatarsmp.JAvatarSMP;
import taltefen.javatarsmp.cca_components.AvatarComponents;
import taltefen.javatarsmp.config.AvatarWorldConfig;
import taltefen.javatarsmp.config.WorldConfigManager;

import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

import org.slf4j.Logger;

/**
 * Holds only static members. The state it changes lives on the player's attribute instances, and
 * its inputs come from the world config and the ability data component.
 */
public class AttributeUtils {
    // base attribute values
    public static final int base_attack_damage = 1;
    /**
     * Integer constants widen to double when passed to setBaseValue, so 20 becomes 20.0 max
     * health, which is ten hearts.
     */
    public static final int base_max_health = 20;

    /**
     * These defaults are used both by resetAttributes and as the starting value that the agility
     * and avatar bonuses are added to.
     */
    public static final double base_movement_speed = .1F;
    public static final double base_jump_strength = .42F;
    public static final double base_step_height = .6;

    /**
     * Sneaking speed is a multiplier on walking speed. The vision and avatar setters replace it
     * with a config value instead of adding to it.
     */
    public static final float base_sneaking_speed = .3F;

    public static final float base_mining_speed = 1;
    public static final float base_attack_speed = 4;
    public static final float base_block_interaction_range = 4.5F;
    public static final float base_entity_interaction_range = 3.0F;
    public static final float base_safe_fall_distance = 3.0F;

    /**
     * Shares the mod's main logger, so these errors are reported under its name.
     */
    private static final Logger LOGGER = JAvatarSMP.LOGGER;

    /**
     * Restores all eleven tracked attributes to the constants above. Every lookup and null check
     * runs before the first write, so a missing attribute leaves the player unchanged rather than
     * half reset. Only the first missing attribute, in check order, gets logged.
     */
    public static void resetAttributes(Player player) {
        AttributeInstance ATTACK_DAMAGE = player.getAttribute(Attributes.ATTACK_DAMAGE);
        AttributeInstance MAX_HEALTH = player.getAttribute(Attributes.MAX_HEALTH);
        AttributeInstance MOVEMENT_SPEED = player.getAttribute(Attributes.MOVEMENT_SPEED);
        AttributeInstance JUMP_STRENGTH = player.getAttribute(Attributes.JUMP_STRENGTH);
        AttributeInstance STEP_HEIGHT = player.getAttribute(Attributes.STEP_HEIGHT);
        AttributeInstance SNEAKING_SPEED = player.getAttribute(Attributes.SNEAKING_SPEED);
        AttributeInstance MINING_SPEED = player.getAttribute(Attributes.BLOCK_BREAK_SPEED);
        AttributeInstance ATTACK_SPEED = player.getAttribute(Attributes.ATTACK_SPEED);
        AttributeInstance BLOCK_INTERACTION_RANGE = player.getAttribute(Attributes.BLOCK_INTERACTION_RANGE);
        AttributeInstance ENTITY_INTERACTION_RANGE = player.getAttribute(Attributes.ENTITY_INTERACTION_RANGE);
        AttributeInstance SAFE_FALL_DISTANCE = player.getAttribute(Attributes.SAFE_FALL_DISTANCE);

        if (SNEAKING_SPEED == null) {
            LOGGER.error("SNEAKING_SPEED Attribute is missing!!!");
            return;
        }
        if (MOVEMENT_SPEED == null) {
            LOGGER.error("MOVEMENT_SPEED Attribute is missing!!!");
            return;
        }
        if (JUMP_STRENGTH == null) {
            LOGGER.error("JUMP_STRENGTH Attribute is missing!!!");
            return;
        }
        if (STEP_HEIGHT == null) {
            LOGGER.error("STEP_HEIGHT Attribute is missing!!!");
            return;
        }
        if (ATTACK_DAMAGE == null) {
            LOGGER.error("ATTACK DAMAGE Attribute is missing!!!");
            return;
        }
        if (MAX_HEALTH == null) {
            LOGGER.error("MAX_HEALTH Attribute is missing!!!");
            return;
        }
        if (MINING_SPEED == null) {
            LOGGER.error("MINING_SPEED Attribute is missing!!!");
            return;
        }
        if (ATTACK_SPEED == null) {
            LOGGER.error("ATTACK_SPEED Attribute is missing!!!");
            return;
        }
        if (BLOCK_INTERACTION_RANGE == null) {
            LOGGER.error("BLOCK_INTERACTION_RANGE Attribute is missing!!!");
            return;
        }
        if (ENTITY_INTERACTION_RANGE == null) {
            LOGGER.error("ENTITY_INTERACTION_RANGE Attribute is missing!!!");
            return;
        }
        if (SAFE_FALL_DISTANCE == null) {
            LOGGER.error("SAFE_FALL_DISTANCE Attribute is missing!!!");
            return;
        }

        // Reached only when all eleven lookups succeeded.
        ATTACK_DAMAGE.setBaseValue(base_attack_damage);
        MAX_HEALTH.setBaseValue(base_max_health);
        MOVEMENT_SPEED.setBaseValue(base_movement_speed);
        JUMP_STRENGTH.setBaseValue(base_jump_strength);
        STEP_HEIGHT.setBaseValue(base_step_height);
        SNEAKING_SPEED.setBaseValue(base_sneaking_speed);
        MINING_SPEED.setBaseValue(base_mining_speed);
        ATTACK_SPEED.setBaseValue(base_attack_speed);
        BLOCK_INTERACTION_RANGE.setBaseValue(base_block_interaction_range);
        ENTITY_INTERACTION_RANGE.setBaseValue(base_entity_interaction_range);
        SAFE_FALL_DISTANCE.setBaseValue(base_safe_fall_distance);
    }


    /**
     * The bonuses are added to base_attack_damage and base_mining_speed. For example,
     * additional_damage 3 gives an attack damage base of 4, and additional_mining_speed 0.5 gives
     * 1.5. All other attributes keep their reset values.
     */
    public static void setStrengthAttributes(Player player) {
        // Resetting first drops bonuses from any other ability, such as agility's extra reach,
        // before the strength bonuses are written.
        resetAttributes(player);
        // The config section is read on every call, so the values in effect at call time are the
        // ones applied.
        AvatarWorldConfig.Abilities.Strength strength = WorldConfigManager.INSTANCE.abilities.strength;

        // Fetched again here because resetAttributes keeps its lookups in local variables.
        AttributeInstance ATTACK_DAMAGE = player.getAttribute(Attributes.ATTACK_DAMAGE);
        AttributeInstance MINING_SPEED = player.getAttribute(Attributes.BLOCK_BREAK_SPEED);

        if (ATTACK_DAMAGE == null) {
            LOGGER.error("ATTACK DAMAGE Attribute is missing!!!");
            return;
        }
        if (MINING_SPEED == null) {
            LOGGER.error("MINING_SPEED Attribute is missing!!!");
            return;
        }
        ATTACK_DAMAGE.setBaseValue(base_attack_damage + strength.additional_damage);
        MINING_SPEED.setBaseValue(base_mining_speed + strength.additional_mining_speed);
    }

    /**
     * Only max health changes, to base_max_health plus additionalHp. For example, additionalHp 10
     * gives 30, or fifteen hearts, and every other attribute stays at its reset value.
     */
    public static void setResistanceAttributes(Player player) {
        resetAttributes(player);
        AvatarWorldConfig.Abilities.Resistance resistance = WorldConfigManager.INSTANCE.abilities.resistance;

        AttributeInstance MAX_HEALTH = player.getAttribute(Attributes.MAX_HEALTH);
        if (MAX_HEALTH == null) {
            LOGGER.error("MAX_HEALTH Attribute is missing!!!");
            return;
        }
        MAX_HEALTH.setBaseValue(base_max_health + resistance.additionalHp);
    }

    /**
     * Writes base plus an agility bonus onto eight movement, reach, speed and fall attributes.
     * Attack damage, max health and sneaking speed keep their reset values.
     */
    public static void setAgilityAttributes(Player player) {
        resetAttributes(player);
        AvatarWorldConfig.Abilities.Agility agility = WorldConfigManager.INSTANCE.abilities.agility;

        AttributeInstance MOVEMENT_SPEED = player.getAttribute(Attributes.MOVEMENT_SPEED);
        AttributeInstance JUMP_STRENGTH = player.getAttribute(Attributes.JUMP_STRENGTH);
        AttributeInstance STEP_HEIGHT = player.getAttribute(Attributes.STEP_HEIGHT);
        AttributeInstance MINING_SPEED = player.getAttribute(Attributes.BLOCK_BREAK_SPEED);
        AttributeInstance ATTACK_SPEED = player.getAttribute(Attributes.ATTACK_SPEED);
        AttributeInstance BLOCK_INTERACTION_RANGE = player.getAttribute(Attributes.BLOCK_INTERACTION_RANGE);
        AttributeInstance ENTITY_INTERACTION_RANGE = player.getAttribute(Attributes.ENTITY_INTERACTION_RANGE);
        AttributeInstance SAFE_FALL_DISTANCE = player.getAttribute(Attributes.SAFE_FALL_DISTANCE);

        // All eight are checked before any write, so a missing one leaves the player at the reset
        // values with no agility bonus at all.
        if (MOVEMENT_SPEED == null) {
            LOGGER.error("MOVEMENT_SPEED Attribute is missing!!!");
            return;
        }
        if (JUMP_STRENGTH == null) {
            LOGGER.error("JUMP_STRENGTH Attribute is missing!!!");
            return;
        }
        if (STEP_HEIGHT == null) {
            LOGGER.error("STEP_HEIGHT Attribute is missing!!!");
            return;
        }
        if (MINING_SPEED == null) {
            LOGGER.error("MINING_SPEED Attribute is missing!!!");
            return;
        }
        if (ATTACK_SPEED == null) {
            LOGGER.error("ATTACK_SPEED Attribute is missing!!!");
            return;
        }
        if (BLOCK_INTERACTION_RANGE == null) {
            LOGGER.error("BLOCK_INTERACTION_RANGE Attribute is missing!!!");
            return;
        }
        if (ENTITY_INTERACTION_RANGE == null) {
            LOGGER.error("ENTITY_INTERACTION_RANGE Attribute is missing!!!");
            return;
        }
        if (SAFE_FALL_DISTANCE == null) {
            LOGGER.error("SAFE_FALL_DISTANCE Attribute is missing!!!");
            return;
        }

        // For example, additional_speed 0.05 gives about 0.1 + 0.05 = 0.15.
        MOVEMENT_SPEED.setBaseValue(base_movement_speed + agility.additional_speed);
        // Jump strength gets its bonus only while the player's ability data has jump boost on.
        // Otherwise it keeps the 0.42 written by the reset, and a change to the flag takes effect
        // on the next call to this method.
        if (AvatarComponents.ABILITY_DATA.get(player).getJumpBoost())
            JUMP_STRENGTH.setBaseValue(base_jump_strength + agility.additional_jump_strength);
        STEP_HEIGHT.setBaseValue(base_step_height + agility.additional_step_height);
        MINING_SPEED.setBaseValue(base_mining_speed + agility.additional_mining_speed);
        // Attack speed 4 plus additional_attack_speed 2 gives 6.
        ATTACK_SPEED.setBaseValue(base_attack_speed + agility.additional_attack_speed);
        // Block reach 4.5 plus additional_block_reach 1.5 gives 6.0, and entity reach below works
        // the same way from 3.0.
        BLOCK_INTERACTION_RANGE.setBaseValue(base_block_interaction_range + agility.additional_block_reach);
        ENTITY_INTERACTION_RANGE.setBaseValue(base_entity_interaction_range + agility.additional_entity_reach);
        // Safe fall distance 3 plus additional_safe_fall_distance 2 gives 5 blocks before fall
        // damage starts.
        SAFE_FALL_DISTANCE.setBaseValue(base_safe_fall_distance + agility.additional_safe_fall_distance);
    }

    /**
     * Only sneaking speed changes. Unlike the other bonuses, the config value replaces the default
     * instead of adding to it, so vision.base_sneaking_speed 0.6 gives 0.6, not 0.9.
     */
    public static void setVisionAttributes(Player player) {
        resetAttributes(player);
        AvatarWorldConfig.Abilities.Vision vision = WorldConfigManager.INSTANCE.abilities.vision;
        AttributeInstance SNEAKING_SPEED = player.getAttribute(Attributes.SNEAKING_SPEED);

        if (SNEAKING_SPEED == null) {
            LOGGER.error("SNEAKING_SPEED Attribute is missing!!!");
            return;
        }
        // The .3 constant is not part of this value. It only matters if the lookup above fails,
        // since the reset has already written it.
        SNEAKING_SPEED.setBaseValue(vision.base_sneaking_speed);
    }

    /**
     * Combines the strength, resistance and agility bonuses with vision's sneaking rule. All
     * values are read from the avatar config section, so they can differ from the single-ability
     * settings.
     */
    public static void setAvatarAttributes(Player player) {
        resetAttributes(player);
        AvatarWorldConfig.Abilities.Avatar avatar = WorldConfigManager.INSTANCE.abilities.avatar;

        AttributeInstance ATTACK_DAMAGE = player.getAttribute(Attributes.ATTACK_DAMAGE);
        AttributeInstance MAX_HEALTH = player.getAttribute(Attributes.MAX_HEALTH);
        AttributeInstance MOVEMENT_SPEED = player.getAttribute(Attributes.MOVEMENT_SPEED);
        AttributeInstance JUMP_STRENGTH = player.getAttribute(Attributes.JUMP_STRENGTH);
        AttributeInstance STEP_HEIGHT = player.getAttribute(Attributes.STEP_HEIGHT);
        AttributeInstance SNEAKING_SPEED = player.getAttribute(Attributes.SNEAKING_SPEED);
        AttributeInstance MINING_SPEED = player.getAttribute(Attributes.BLOCK_BREAK_SPEED);
        AttributeInstance ATTACK_SPEED = player.getAttribute(Attributes.ATTACK_SPEED);
        AttributeInstance BLOCK_INTERACTION_RANGE = player.getAttribute(Attributes.BLOCK_INTERACTION_RANGE);
        AttributeInstance ENTITY_INTERACTION_RANGE = player.getAttribute(Attributes.ENTITY_INTERACTION_RANGE);
        AttributeInstance SAFE_FALL_DISTANCE = player.getAttribute(Attributes.SAFE_FALL_DISTANCE);

        // All eleven are checked before any write. Only the first seven messages mention Avatar,
        // so a missing attack speed, reach or fall attribute logs the same text as the other
        // setters.
        if (SNEAKING_SPEED == null) {
            LOGGER.error("SNEAKING_SPEED Attribute for Avatar is missing!!!");
            return;
        }
        if (MOVEMENT_SPEED == null) {
            LOGGER.error("MOVEMENT_SPEED Attribute for Avatar is missing!!!");
            return;
        }
        if (JUMP_STRENGTH == null) {
            LOGGER.error("JUMP_STRENGTH Attribute for Avatar is missing!!!");
            return;
        }
        if (STEP_HEIGHT == null) {
            LOGGER.error("STEP_HEIGHT Attribute for Avatar is missing!!!");
            return;
        }
        if (ATTACK_DAMAGE == null) {
            LOGGER.error("ATTACK DAMAGE Attribute for Avatar is missing!!!");
            return;
        }
        if (MAX_HEALTH == null) {
            LOGGER.error("MAX_HEALTH Attribute for Avatar is missing!!!");
            return;
        }
        if (MINING_SPEED == null) {
            LOGGER.error("MINING_SPEED Attribute for Avatar is missing!!!");
            return;
        }
        if (ATTACK_SPEED == null) {
            LOGGER.error("ATTACK_SPEED Attribute is missing!!!");
            return;
        }
        if (BLOCK_INTERACTION_RANGE == null) {
            LOGGER.error("BLOCK_INTERACTION_RANGE Attribute is missing!!!");
            return;
        }
        if (ENTITY_INTERACTION_RANGE == null) {
            LOGGER.error("ENTITY_INTERACTION_RANGE Attribute is missing!!!");
            return;
        }
        if (SAFE_FALL_DISTANCE == null) {
            LOGGER.error("SAFE_FALL_DISTANCE Attribute is missing!!!");
            return;
        }

        // For example, additional_damage 2 gives an attack damage base of 3.
        ATTACK_DAMAGE.setBaseValue(base_attack_damage + avatar.additional_damage);
        // For example, additionalHp 20 gives 40 max health.
        MAX_HEALTH.setBaseValue(base_max_health + avatar.additionalHp);
        MOVEMENT_SPEED.setBaseValue(base_movement_speed + avatar.additional_speed);
        // The same jump boost rule applies as for agility: with the flag off, jump strength stays
        // at 0.42.
        if (AvatarComponents.ABILITY_DATA.get(player).getJumpBoost())
            JUMP_STRENGTH.setBaseValue(base_jump_strength + avatar.additional_jump_strength);
        STEP_HEIGHT.setBaseValue(base_step_height + avatar.additional_step_height);
        // Replaces the default rather than adding to it, as in setVisionAttributes.
        SNEAKING_SPEED.setBaseValue(avatar.base_sneaking_speed);
        // The avatar section has a single mining bonus covering what strength and agility each add
        // separately. For example, additional_mining_speed 1 gives 2.
        MINING_SPEED.setBaseValue(base_mining_speed + avatar.additional_mining_speed);
        ATTACK_SPEED.setBaseValue(base_attack_speed + avatar.additional_attack_speed);
        BLOCK_INTERACTION_RANGE.setBaseValue(base_block_interaction_range + avatar.additional_block_reach);
        ENTITY_INTERACTION_RANGE.setBaseValue(base_entity_interaction_range + avatar.additional_entity_reach);
        // As with the other sums, a negative config value would lower the attribute below its
        // default, since nothing here clamps the result.
        SAFE_FALL_DISTANCE.setBaseValue(base_safe_fall_distance + avatar.additional_safe_fall_distance);
    }

}
