// Stand-in of Minecraft for this mod: the server's one level, with its game rules and particle sending.
package net.minecraft.server.level;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gamerules.GameRules;

import java.util.Map;
import java.util.TreeMap;

public class ServerLevel extends Level {
    /** The client's side of particle packets: where sent particles arrive. */
    public interface ParticleReceiver {
        void receive(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz);
    }

    public static ParticleReceiver particleReceiver = (particle, x, y, z, dx, dy, dz) -> {
    };

    private final MinecraftServer server;
    private final GameRules gameRules = new GameRules();
    /** Particles sent since the console last read them, by type id. */
    public final Map<String, Integer> sentParticles = new TreeMap<>();

    public ServerLevel(MinecraftServer server) {
        this.server = server;
    }

    @Override
    public boolean isClientSide() { return false; }

    @Override
    public MinecraftServer getServer() { return server; }

    public GameRules getGameRules() { return gameRules; }

    public void broadcastEntityEvent(Entity entity, byte event) {
    }

    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        String id = String.valueOf(net.minecraft.core.registries.BuiltInRegistries.PARTICLE_TYPE.getKey(particle.getType()));
        sentParticles.merge(id, count, Integer::sum);
        for (int i = 0; i < count; i++) particleReceiver.receive(particle, x, y, z, dx, dy, dz);
        return count;
    }
}
