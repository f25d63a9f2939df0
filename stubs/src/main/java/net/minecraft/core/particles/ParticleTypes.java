// Stand-in of Minecraft for this mod: the vanilla particles the mod sends.
package net.minecraft.core.particles;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public class ParticleTypes {
    public static final SimpleParticleType FLAME = register("flame");
    public static final SimpleParticleType SOUL_FIRE_FLAME = register("soul_fire_flame");
    public static final SimpleParticleType CRIT = register("crit");
    public static final SimpleParticleType SOUL = register("soul");
    public static final SimpleParticleType SONIC_BOOM = register("sonic_boom");

    private static SimpleParticleType register(String name) {
        // Registers every kind with overrideLimiter false; Minecraft passes true for sonic_boom.
        return Registry.register(BuiltInRegistries.PARTICLE_TYPE, Identifier.withDefaultNamespace(name), new SimpleParticleType(false));
    }
}
