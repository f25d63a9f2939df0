// Stand-in of Minecraft for this mod: who runs a command, and where its feedback goes.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import java.util.function.Supplier;

public class CommandSourceStack {
    private final ServerPlayer player;
    private final MinecraftServer server;

    public CommandSourceStack(ServerPlayer player, MinecraftServer server) {
        this.player = player;
        this.server = server;
    }

    public ServerPlayer getPlayer() { return player; }
    public MinecraftServer getServer() { return server; }
    public int permissions() { return player.permissionLevel(); }

    /** To the sender; with broadcastToOps also to the other ops, as "[NAME: text]". */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToOps) {
        Component text = message.get();
        player.sendSystemMessage(text);
        if (broadcastToOps) {
            for (ServerPlayer other : server.getPlayerList().getPlayers()) {
                if (other != player && other.permissionLevel() >= 2) {
                    other.sendSystemMessage(Component.literal("[" + player.getName().getString() + ": " + text.getString() + "]"));
                }
            }
        }
    }

}
