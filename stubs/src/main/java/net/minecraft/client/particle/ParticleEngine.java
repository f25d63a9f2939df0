// Stand-in of Minecraft for this mod: the client's live particles, made by the registered providers.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.util.RandomSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ParticleEngine {
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    private final List<Particle> particles = new ArrayList<>();
    private final ClientLevel level;
    private final RandomSource random = RandomSource.create();

    public ParticleEngine(ClientLevel level) {
        this.level = level;
    }

    public void register(ParticleType<?> type, ParticleProvider<?> provider) {
        providers.put(type, provider);
    }

    /** A particle the server sent; kinds with no provider here are not drawn. */
    @SuppressWarnings("unchecked")
    public void createParticle(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
        ParticleProvider<ParticleOptions> provider = (ParticleProvider<ParticleOptions>) providers.get(options.getType());
        if (provider == null) return;
        Particle particle = provider.createParticle(options, level, x, y, z, xd, yd, zd, random);
        // Added with no cap on the count, unlike Minecraft, which evicts the oldest particles once
        // a layer is full.
        if (particle != null) particles.add(particle);
    }

    public void tick() {
        for (Particle p : new ArrayList<>(particles)) p.tick();
        particles.removeIf(p -> !p.isAlive());
    }

    /** Live particles counted by class. */
    public Map<String, Integer> countByClass() {
        Map<String, Integer> counts = new TreeMap<>();
        for (Particle p : particles) counts.merge(p.getClass().getSimpleName(), 1, Integer::sum);
        return counts;
    }
}
