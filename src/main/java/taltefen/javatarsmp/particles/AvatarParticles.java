/*
 * Creates two simple particle types when the class loads and adds them to the built-in particle
 * registry under javatarsmp ids. Until register() runs, the types exist but have no id, so it must
 * run before anything looks them up or spawns them.
 */
package taltefen.javatarsmp.particles;

import net.fabricmc.fabric.api.particle.v1.FabricParticleTypes;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public class AvatarParticles {
	public static final SimpleParticleType AGILITY_SPHERE_PARTICLE = FabricParticleTypes.simple();
	public static final SimpleParticleType LIFESTEAL_PARTICLE = FabricParticleTypes.simple();

	public static void register() {
		Registry.register(BuiltInRegistries.PARTICLE_TYPE, Identifier.fromNamespaceAndPath("javatarsmp", "agility_sphere_particle"), AGILITY_SPHERE_PARTICLE);
		Registry.register(BuiltInRegistries.PARTICLE_TYPE, Identifier.fromNamespaceAndPath("javatarsmp", "lifesteal_particle"), LIFESTEAL_PARTICLE);
	}
}
