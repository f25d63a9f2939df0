// Stand-in of Minecraft for this mod: the client's view of the level; it sees the server level's entities.
package net.minecraft.client.multiplayer;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

import java.util.List;

public class ClientLevel extends Level {
    private final ServerLevel serverLevel;

    public ClientLevel(ServerLevel serverLevel) {
        this.serverLevel = serverLevel;
    }

    @Override
    public boolean isClientSide() { return true; }

    @Override
    public MinecraftServer getServer() { return null; }

    @Override
    public List<Entity> getAllEntities() { return serverLevel.getAllEntities(); }
}
