/*
 * Binds the mod's two particle types to the client factories that build their particles, each time
 * register() runs.
 */
package taltefen.javatarsmp.client.particles;

import taltefen.javatarsmp.particles.AvatarParticles;

import net.fabricmc.fabric.api.client.particle.v1.ParticleProviderRegistry;

public class AvatarClientParticles {
    public static void register() {
        ParticleProviderRegistry.getInstance().register(AvatarParticles.AGILITY_SPHERE_PARTICLE, AgilitySphereParticle.Factory::new);
        ParticleProviderRegistry.getInstance().register(AvatarParticles.LIFESTEAL_PARTICLE, LifestealParticle.Factory::new);
    }
}
