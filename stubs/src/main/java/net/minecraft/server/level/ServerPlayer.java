// Stand-in of Minecraft for this mod: a player on the server, with its offline UUID, op level and stats.
package net.minecraft.server.level;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.player.Player;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Derives its UUID from the name as offline mode does, holds a directly set op level, and sums
 * stats per id.
 */
public class ServerPlayer extends Player {
    private final MinecraftServer server;
    private int permissionLevel;
    private final Map<Identifier, Integer> stats = new TreeMap<>(java.util.Comparator.comparing(Identifier::toString));

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(EntityTypes.PLAYER, level);
        this.server = server;
        setName(name);
        setUUID(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
    }

    public MinecraftServer getServer() { return server; }
    public int permissionLevel() { return permissionLevel; }
    public void setPermissionLevel(int level) { permissionLevel = level; }

    public void awardStat(Identifier stat, int amount) { stats.merge(stat, amount, Integer::sum); }
    public Map<Identifier, Integer> getStats() { return stats; }

    public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(this, server); }
}
