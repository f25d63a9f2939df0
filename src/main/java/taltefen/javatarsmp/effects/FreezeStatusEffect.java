package taltefen.javatarsmp.effects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/**
 * A marker only: LivingEntityMixin stops a frozen entity's movement, GameRendererMixin turns the
 * frozen player's view gray and DisableTeleport blocks chorus fruit teleports.
 */
public class FreezeStatusEffect extends MobEffect {
    public FreezeStatusEffect(MobEffectCategory category, int color) {
        super(category, color);
    }
}
