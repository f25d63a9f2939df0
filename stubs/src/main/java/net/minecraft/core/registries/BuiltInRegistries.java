// Stand-in of Minecraft for this mod: the built-in registries the mod adds to.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.item.Item;

/**
 * Holds only four registries, which freeze() locks in turn; Minecraft's class holds many more.
 */
public class BuiltInRegistries {
    public static final Registry<Item> ITEM = new Registry<>("item");
    public static final Registry<MobEffect> MOB_EFFECT = new Registry<>("mob_effect");
    public static final Registry<ParticleType<?>> PARTICLE_TYPE = new Registry<>("particle_type");
    public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = new Registry<>("data_component_type");

    public static void freeze() {
        ITEM.freeze();
        MOB_EFFECT.freeze();
        PARTICLE_TYPE.freeze();
        DATA_COMPONENT_TYPE.freeze();
    }
}
