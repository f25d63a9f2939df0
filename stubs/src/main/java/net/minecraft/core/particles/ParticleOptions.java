// Stand-in of Minecraft for this mod: what a particle is made from.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}
