// Stand-in of Minecraft for this mod: the one client: its player, GUI, renderer, particles and task queue.
package net.minecraft.client;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

import org.ladysnake.cca.internal.CcaHost;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Queue;

public class Minecraft {
    private static Minecraft instance;

    public Player player;
    public final ClientLevel level;
    public final Gui gui = new Gui();
    public final Font font = new Font();
    public final GameRenderer gameRenderer = new GameRenderer(this);
    public final ParticleEngine particleEngine;
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    public Minecraft(ClientLevel level) {
        this.level = level;
        this.particleEngine = new ParticleEngine(level);
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    /** Queues a task for the next client tick. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** One client tick: queued tasks, END_CLIENT_TICK listeners, the players' client components, particles. */
    public void tick(List<ServerPlayer> players) {
        CcaHost.runOnClient(() -> {
            Runnable task;
            while ((task = tasks.poll()) != null) task.run();
            for (ClientTickEvents.EndTick listener : ClientTickEvents.END_CLIENT_TICK.listeners()) listener.onEndTick(this);
            for (Player p : players) CcaHost.tickClient(p);
            particleEngine.tick();
        });
    }
}
