package taltefen.javatarsmp.effects;

import taltefen.javatarsmp.cca_components.AvatarComponents;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * While it lasts, its player holder is super invisible, which LivingEntityRendererMixin reads to
 * leave the player undrawn. LivingEntityMixin also makes the holder unattackable.
 */
public class VisionPowerStatusEffect extends MobEffect {
    public VisionPowerStatusEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    @Override
    public void onEffectStarted(LivingEntity entity, int amplifier) {
        super.onEffectStarted(entity, amplifier);
        if (entity instanceof Player player) {
            AvatarComponents.ABILITY_DATA.get(player).setSuperInvisibility(true);
        }
    }

    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        // Only the last tick of the effect, when the holder becomes visible again.
        return duration == 1;
    }

    @Override
    public boolean applyEffectTick(ServerLevel world, LivingEntity entity, int amplifier) {
        if (entity instanceof Player player) {
            AvatarComponents.ABILITY_DATA.get(player).setSuperInvisibility(false);
        }
        return true;
    }
}
