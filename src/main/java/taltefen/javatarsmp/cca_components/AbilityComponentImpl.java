/*
 * Keeps a player's current and previous ability plus the super-invisibility and jump-boost flags.
 * It mirrors the ability into AbilityDataManager by player UUID and syncs to the client through
 * the ABILITY_DATA key. Each skill change ends in updateSkill, which strips the permanent potion
 * effects and re-applies attributes and effects for the current ability from the ability config.
 * Loading prefers the AbilityDataManager record over the saved "PlayerSkill" entry and randomises
 * when neither exists, so updateSkill, which needs a non-null ability, can run afterwards.
 */
package taltefen.javatarsmp.cca_components;

import taltefen.javatarsmp.JAvatarSMP;
import taltefen.javatarsmp.PlayerAbility;
import taltefen.javatarsmp.config.AvatarWorldConfig;
import taltefen.javatarsmp.config.WorldConfigManager;
import taltefen.javatarsmp.data.AbilityDataManager;
import taltefen.javatarsmp.effects.AvatarStatusEffects;
import taltefen.javatarsmp.utils.AttributeUtils;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.ladysnake.cca.api.v3.component.sync.AutoSyncedComponent;

public class AbilityComponentImpl  implements AbilityComponent, AutoSyncedComponent {
    /**
     * Previous skill, used by revertPlayerSkill; null means there is nothing to revert to, and
     * only one step back is kept.
     */
    private PlayerAbility oldplayerAbility;
    private PlayerAbility playerAbility;
    /**
     * The reference is read once, when the component is built, so a later replacement of the
     * abilities object in WorldConfigManager is not seen here.
     */
    private AvatarWorldConfig.Abilities config = WorldConfigManager.INSTANCE.abilities;
    private boolean isSuperInvisibility = false;
    private boolean isJumpBoost = true;

    private final Player provider;

    public AbilityComponentImpl(Player provider) {
        this.provider = provider;
    }

    @Override
    public PlayerAbility getPlayerSkill() {
        return playerAbility;
    }

    @Override
    public void setPlayerSkill(PlayerAbility playerAbility) {
        // A null current skill is not recorded, so the first assignment leaves any earlier
        // previous skill in place.
        if (this.playerAbility != null) {
            oldplayerAbility = this.playerAbility;
        }
        this.playerAbility = playerAbility;
        // The store is written before the sync and the re-apply, so it matches the new skill even
        // if updateSkill throws.
        AbilityDataManager.setAbility(provider.getUUID(), playerAbility);
        AvatarComponents.ABILITY_DATA.sync(provider);
        updateSkill();
        provider.sendSystemMessage(Component.literal("Your new skill is: " + playerAbility.name()).withStyle(ChatFormatting.GOLD));
    }

    @Override
    public void revertPlayerSkill() {
        // Restoring the previous skill sends no chat message; the randomise branch does, through
        // setPlayerSkill.
        if (oldplayerAbility != null) {
            playerAbility = oldplayerAbility;
            updateSkill();
        } else {
            randomiseSkill();
        }
        AbilityDataManager.setAbility(provider.getUUID(), playerAbility);
        AvatarComponents.ABILITY_DATA.sync(provider);
        // Cleared last, so a second revert in a row randomises, even after the randomise branch
        // has recorded the replaced skill as previous.
        oldplayerAbility = null;
    }

    private void clear_ability_status_effects(Player player) {
        removeIfPermanent(player, MobEffects.WATER_BREATHING);
        removeIfPermanent(player, MobEffects.RESISTANCE);
        removeIfPermanent(player, MobEffects.FIRE_RESISTANCE);
    }

    /**
     * Only infinite-duration effects, the kind updateSkill grants, are removed, so a timed effect
     * from a potion survives a skill change.
     */
    private void removeIfPermanent(Player player, Holder<MobEffect> effect) {
        MobEffectInstance instance = player.getEffect(effect);
        if (instance != null && instance.isInfiniteDuration()) {
            player.removeEffect(effect);
        }
    }

    @Override
    public void updateSkill() {
        // A vision power cut short (milk, death) never reaches its last tick, so the flag ends here.
        if (isSuperInvisibility && !provider.hasEffect(AvatarStatusEffects.VISION_POWER_EFFECT)) setSuperInvisibility(false);
        // Switching on a null skill throws NullPointerException, so the skill must be set first;
        // NONE matches no case and changes nothing.
        switch (playerAbility) {
            case STRENGTH -> {
                // Each branch clears the permanent effects first, so going from RESISTANCE to
                // STRENGTH drops the infinite Resistance and Fire Resistance.
                clear_ability_status_effects(provider);
                AttributeUtils.setStrengthAttributes(provider);
            }
            case RESISTANCE -> {
                clear_ability_status_effects(provider);
                AttributeUtils. setResistanceAttributes(provider);
                if (config.resistance.resistance_effect_level > 0) {
                    // Duration -1 makes the effect infinite, the amplifier is the configured level
                    // minus one (level 2 gives amplifier 1, Resistance II), and the effect shows
                    // an icon but no particles.
                    provider.addEffect(new MobEffectInstance(MobEffects.RESISTANCE, -1, config.resistance.resistance_effect_level - 1, false, false, true));
                }
                if (config.resistance.fire_resistance_effect_level > 0) {
                    provider.addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, -1, config.resistance.fire_resistance_effect_level - 1, false, false, true));
                }
            }
            case AGILITY -> {
                clear_ability_status_effects(provider);
                AttributeUtils.setAgilityAttributes(provider);
                if (config.agility.breath_underwater) {
                    provider.addEffect(new MobEffectInstance(MobEffects.WATER_BREATHING, -1, 0, false, false, true));
                }
            }
            case VISION -> {
                clear_ability_status_effects(provider);
                AttributeUtils.setVisionAttributes(provider);
            }
            case AVATAR -> {
                clear_ability_status_effects(provider);
                if (config.avatar.breath_underwater) {
                    provider.addEffect(new MobEffectInstance(MobEffects.WATER_BREATHING, -1, 0, false, false, true));
                }
                // A level of 0 or less grants no effect.
                if (config.avatar.resistance_effect_level > 0) {
                    provider.addEffect(new MobEffectInstance(MobEffects.RESISTANCE, -1, config.avatar.resistance_effect_level - 1, false, false, true));
                }
                if (config.avatar.fire_resistance_effect_level > 0) {
                    provider.addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, -1, config.avatar.fire_resistance_effect_level - 1, false, false, true));
                }
                AttributeUtils.setAvatarAttributes(provider);
            }
        }
    }

    @Override
    public void randomiseSkill() {
        JAvatarSMP.LOGGER.info("Randomising player skill for " + provider.getName().getString());
        PlayerAbility[] skills = new PlayerAbility[] {
                PlayerAbility.STRENGTH,
                PlayerAbility.RESISTANCE,
                PlayerAbility.AGILITY,
                PlayerAbility.VISION
        };
        // Math.random() is in [0, 1), so the index is 0 to 3; for example 0.6 gives 2.4, which
        // truncates to 2, AGILITY. AVATAR and NONE are never drawn here.
        int randomIndex = (int) (Math.random() * skills.length);
        setPlayerSkill(skills[randomIndex]);
    }

    @Override
    public void setSuperInvisibility(boolean value) {
        this.isSuperInvisibility = value;
        AvatarComponents.ABILITY_DATA.sync(provider);
    }

    @Override
    public boolean getSuperInvisibility() {
        return this.isSuperInvisibility;
    }

    @Override
    public void setJumpBoost(boolean value) {
        this.isJumpBoost = value;
        AvatarComponents.ABILITY_DATA.sync(provider);
        // Re-runs updateSkill so attributes and effects are re-applied after the flag changes.
        updateSkill();
    }

    @Override
    public void toggleJumpBoost() {
        this.isJumpBoost = !isJumpBoost;
        AvatarComponents.ABILITY_DATA.sync(provider);
        updateSkill();
    }

    @Override
    public boolean getJumpBoost() {
        return this.isJumpBoost;
    }

    @Override
    public void readData(ValueInput view) {
        JAvatarSMP.LOGGER.info("Reading player skill for " + provider.getName().getString());
        // First try to load from JSON
        PlayerAbility jsonAbility = AbilityDataManager.getAbility(provider.getUUID());
        if (jsonAbility != null) {
            playerAbility = jsonAbility;
            JAvatarSMP.LOGGER.info("Loaded player skill from JSON: " + playerAbility);
        } else {
            // Fall back to old NBT
            view.getString("PlayerSkill").ifPresentOrElse((className) -> {
                try {
                    // valueOf throws IllegalArgumentException for a name that no constant has,
                    // which the catch below handles.
                    playerAbility = PlayerAbility.valueOf(className);
                    JAvatarSMP.LOGGER.info("Loaded player skill from old NBT: " + playerAbility);
                    // Save to JSON for future
                    AbilityDataManager.setAbility(provider.getUUID(), playerAbility);
                } catch (IllegalArgumentException e) {
                    JAvatarSMP.LOGGER.info("Invalid player skill in data: " + className + ". Defaulting to NONE.");
                    // NONE is set before randomising so setPlayerSkill records it as the previous
                    // skill, unless an "OldPlayerSkill" entry read below replaces it.
                    playerAbility = PlayerAbility.NONE;
                    randomiseSkill();
                }
            }, () -> { randomiseSkill(); });
        }
        view.getString("OldPlayerSkill").ifPresent((className) -> {
            try {
                oldplayerAbility = PlayerAbility.valueOf(className);
            } catch (IllegalArgumentException e) {
                oldplayerAbility = null;
            }
        });
        // Missing entries fall back to the same values as the field initializers.
        this.isSuperInvisibility = view.getBooleanOr("IsSuperInvisibility", false);
        this.isJumpBoost = view.getBooleanOr("IsJumpBoost", true);
    }

    @Override
    public void writeData(ValueOutput view) {
        if (playerAbility == null) {
            JAvatarSMP.LOGGER.warn("Player skill is null for " + provider.getName().getString() + ". Defaulting to NONE.");
            // randomiseSkill goes through setPlayerSkill, so a null skill at save time also
            // messages the player and writes the store.
            randomiseSkill();
        }
        view.putString("PlayerSkill", playerAbility.name());
        // A null previous skill is left out, so it is not read back as NONE.
        if (oldplayerAbility != null) view.putString("OldPlayerSkill", oldplayerAbility.name());
        view.putBoolean("IsSuperInvisibility", isSuperInvisibility);
        view.putBoolean("IsJumpBoost", isJumpBoost);
    }
}
