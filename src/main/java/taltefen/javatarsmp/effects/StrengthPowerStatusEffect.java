/*
 * Raises attack damage for as long as the effect lasts and shows flame particles every other tick.
 * On start it sets a single attack-damage modifier under a fixed id, and on removal it takes that
 * same id off, so start and removal must share STRENGTH_MODIFIER_ID. Knockback, lifesteal and hit
 * particles for this effect are handled in the combat events.
 */
package taltefen.javatarsmp.effects;

import taltefen.javatarsmp.PlayerAbility;
import taltefen.javatarsmp.cca_components.AvatarComponents;
import taltefen.javatarsmp.config.WorldConfigManager;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class StrengthPowerStatusEffect extends MobEffect {
    /**
     * One shared id means reapplying the effect replaces the bonus rather than stacking a second
     * one.
     */
    private static final Identifier STRENGTH_MODIFIER_ID = Identifier.fromNamespaceAndPath("javatarsmp", "strength_power");
    
    public StrengthPowerStatusEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    @Override
    public void onEffectStarted(LivingEntity entity, int amplifier) {
        super.onEffectStarted(entity, amplifier);

        AttributeInstance attributeInstance = entity.getAttribute(Attributes.ATTACK_DAMAGE);   
        // Any skill other than STRENGTH, not only AVATAR, gets the avatar bonus value from the
        // else branch.
        if(AvatarComponents.ABILITY_DATA.get(entity).getPlayerSkill() == PlayerAbility.STRENGTH) {

            if(attributeInstance != null) {
                // Remove any existing modifier first using its id
                attributeInstance.removeModifier(STRENGTH_MODIFIER_ID);
                // Add the new modifier
                attributeInstance.addTransientModifier(new AttributeModifier(STRENGTH_MODIFIER_ID, WorldConfigManager.INSTANCE.abilities.strength.power_additional_damage, AttributeModifier.Operation.ADD_VALUE));
            }
        } else {
            if(attributeInstance != null) {
                // Removing before adding is needed because adding a modifier whose id is already
                // present is not a plain replacement; this keeps exactly one bonus.
                attributeInstance.removeModifier(STRENGTH_MODIFIER_ID);
                attributeInstance.addTransientModifier(new AttributeModifier(STRENGTH_MODIFIER_ID, WorldConfigManager.INSTANCE.abilities.avatar.power_additional_damage, AttributeModifier.Operation.ADD_VALUE));
            }
        }
    }

    /**
     * Even remaining durations only, halving the particle rate.
     */
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return duration % 2 == 0;
    }

    @Override
    public boolean applyEffectTick(ServerLevel world, LivingEntity entity, int amplifier) {
        world.sendParticles(ParticleTypes.FLAME, entity.getX(), entity.getY()+1, entity.getZ(), 1, 0.5, 0.5, 0.5, 0.1);
        return true; // Return true if you want the effect to continue applying
    }

    @Override
    public void removeAttributeModifiers(AttributeMap attributes){
        super.removeAttributeModifiers(attributes);
        
        AttributeInstance attributeInstance = attributes.getInstance(Attributes.ATTACK_DAMAGE);
        if(attributeInstance != null) {
            // Remove the modifier using its id
            attributeInstance.removeModifier(STRENGTH_MODIFIER_ID);
        }
    }
}
