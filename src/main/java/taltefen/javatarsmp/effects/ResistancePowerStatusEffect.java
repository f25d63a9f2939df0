/*
 * Shows soul-fire particles around an entity while the effect lasts. The damage blocking tied to
 * this effect is done in the combat events, which cancel all incoming damage for holders of this
 * effect.
 */
package taltefen.javatarsmp.effects;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public class ResistancePowerStatusEffect extends MobEffect {
    public ResistancePowerStatusEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    /**
     * Only even remaining durations pass, so particles appear on every other tick.
     */
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return duration % 2 == 0;
    }

    @Override
    public boolean applyEffectTick(ServerLevel world, LivingEntity entity, int amplifier) {
        world.sendParticles(ParticleTypes.SOUL_FIRE_FLAME, entity.getX(), entity.getY()+1, entity.getZ(), 1, 0.5, 0.5, 0.5, 0.1);
        return true; // Return true if you want the effect to continue applying
    }
}
