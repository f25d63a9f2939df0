/*
 * Registers the mod's five status effects under the "javatarsmp" namespace and keeps their holders
 * in static fields that the effect classes and combat events read. The fields stay null until
 * register runs, so it has to be called before any effect is applied or checked.
 */
package taltefen.javatarsmp.effects;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class AvatarStatusEffects {
    public static Holder<MobEffect> AGILITY_POWER_EFFECT;
    public static Holder<MobEffect> STRENGTH_POWER_EFFECT;
    public static Holder<MobEffect> RESISTANCE_POWER_EFFECT;
    public static Holder<MobEffect> VISION_POWER_EFFECT;

    public static Holder<MobEffect> FREEZE_EFFECT;

    /**
     * Each holder is assigned from the registry call, so code that runs later, such as the agility
     * tick applying FREEZE_EFFECT or combat checks with hasEffect, sees the registered entry and
     * not null.
     */
    public static void register() {
        VISION_POWER_EFFECT = Registry.registerForHolder(BuiltInRegistries.MOB_EFFECT, Identifier.fromNamespaceAndPath("javatarsmp", "vision_power"), new VisionPowerStatusEffect(MobEffectCategory.BENEFICIAL, 0xFFFFFF));
        RESISTANCE_POWER_EFFECT = Registry.registerForHolder(BuiltInRegistries.MOB_EFFECT, Identifier.fromNamespaceAndPath("javatarsmp", "resistance_power"), new ResistancePowerStatusEffect(MobEffectCategory.BENEFICIAL, 0xFFFFFF));
        STRENGTH_POWER_EFFECT = Registry.registerForHolder(BuiltInRegistries.MOB_EFFECT, Identifier.fromNamespaceAndPath("javatarsmp", "strength_power"), new StrengthPowerStatusEffect(MobEffectCategory.BENEFICIAL, 0xFFFFFF));
        AGILITY_POWER_EFFECT = Registry.registerForHolder(BuiltInRegistries.MOB_EFFECT, Identifier.fromNamespaceAndPath("javatarsmp", "agility_power"), new AgilityPowerStatusEffect(MobEffectCategory.BENEFICIAL, 0xFFFFFF));
        FREEZE_EFFECT = Registry.registerForHolder(BuiltInRegistries.MOB_EFFECT, Identifier.fromNamespaceAndPath("javatarsmp", "freeze"), new FreezeStatusEffect(MobEffectCategory.HARMFUL, 0xFFFFFF));
    }
}
