// Stand-in of Cardinal Components API for this mod: holds each player's server and client copies, syncs, ticks, saves and copies them on respawn.
package org.ladysnake.cca.internal;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.storage.MapValueIO;

import org.ladysnake.cca.api.v3.component.Component;
import org.ladysnake.cca.api.v3.component.ComponentKey;
import org.ladysnake.cca.api.v3.component.sync.AutoSyncedComponent;
import org.ladysnake.cca.api.v3.component.tick.ClientTickingComponent;
import org.ladysnake.cca.api.v3.component.tick.ServerTickingComponent;
import org.ladysnake.cca.api.v3.entity.EntityComponentFactoryRegistry;
import org.ladysnake.cca.api.v3.entity.EntityComponentInitializer;
import org.ladysnake.cca.api.v3.entity.RespawnCopyStrategy;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public final class CcaHost {
    private record Registration(ComponentKey<?> key, Function<Player, ? extends Component> factory, RespawnCopyStrategy strategy) {
    }

    private static final List<Registration> REGISTRATIONS = new ArrayList<>();
    private static final Map<Player, Map<ComponentKey<?>, Component>> SERVER = new IdentityHashMap<>();
    /**
     * One Player object holds both a server set and a client set of copies, picked by the client
     * flag; in Cardinal Components API the client's player is a separate entity with its own
     * components.
     */
    private static final Map<Player, Map<ComponentKey<?>, Component>> CLIENT = new IdentityHashMap<>();
    private static boolean client;

    /** Calls each "cardinal-components" entrypoint. */
    public static void init(List<EntityComponentInitializer> initializers) {
        EntityComponentFactoryRegistry registry = new EntityComponentFactoryRegistry() {
            @Override
            public <C extends Component> void registerForPlayers(ComponentKey<? super C> key, Function<Player, ? extends C> factory, RespawnCopyStrategy strategy) {
                REGISTRATIONS.add(new Registration(key, factory, strategy));
            }
        };
        for (EntityComponentInitializer initializer : initializers) initializer.registerEntityComponentFactories(registry);
    }

    /** Runs host work of the client: component lookups give the client copies meanwhile. */
    public static void runOnClient(Runnable work) { runOn(true, work); }

    public static boolean onClient() { return client; }

    public static void runOnServer(Runnable work) { runOn(false, work); }

    private static void runOn(boolean side, Runnable work) {
        boolean before = client;
        client = side;
        try {
            work.run();
        } finally {
            client = before;
        }
    }

    private static Map<ComponentKey<?>, Component> copies(Player player, boolean clientSide) {
        Map<Player, Map<ComponentKey<?>, Component>> side = clientSide ? CLIENT : SERVER;
        Map<ComponentKey<?>, Component> map = side.get(player);
        if (map == null) {
            map = new LinkedHashMap<>();
            side.put(player, map);
            for (Registration r : REGISTRATIONS) map.put(r.key(), r.factory().apply(player));
        }
        return map;
    }

    public static Component get(ComponentKey<?> key, Object provider) {
        Component c = provider instanceof Player player ? copies(player, client).get(key) : null;
        if (c == null) throw new IllegalStateException("No component " + key.getId() + " on " + provider);
        return c;
    }

    public static void sync(ComponentKey<?> key, Object provider) {
        if (!(provider instanceof Player player)) return;
        Component server = copies(player, false).get(key);
        if (!(server instanceof AutoSyncedComponent)) return;
        MapValueIO data = new MapValueIO();
        server.writeData(data);
        Component clientCopy = copies(player, true).get(key);
        // Sync copies the data at once, in memory, whereas the library sends it to clients in a
        // packet.
        runOnClient(() -> clientCopy.readData(data));
    }

    /**
     * Components tick only when tickServer or tickClient is called, whereas the library ticks them
     * along with their entity.
     */
    public static void tickServer(Player player) {
        for (Component c : copies(player, false).values()) if (c instanceof ServerTickingComponent t) t.serverTick();
    }

    public static void tickClient(Player player) {
        runOnClient(() -> {
            for (Component c : copies(player, true).values()) if (c instanceof ClientTickingComponent t) t.clientTick();
        });
    }

    /** The server copies' data by component id, as saved in the player's file. */
    public static Map<String, Object> save(Player player) {
        return save(player, false);
    }

    /** One side's copies, by component id. */
    public static Map<String, Object> save(Player player, boolean clientSide) {
        Map<String, Object> all = new LinkedHashMap<>();
        for (Map.Entry<ComponentKey<?>, Component> e : copies(player, clientSide).entrySet()) {
            MapValueIO data = new MapValueIO();
            e.getValue().writeData(data);
            all.put(e.getKey().getId().toString(), data.values());
        }
        return all;
    }

    /** Reads saved data into the server copies, then syncs them. */
    @SuppressWarnings("unchecked")
    public static void load(Player player, Map<String, Object> saved) {
        for (Map.Entry<ComponentKey<?>, Component> e : copies(player, false).entrySet()) {
            Object values = saved.get(e.getKey().getId().toString());
            if (values instanceof Map<?, ?> map) e.getValue().readData(new MapValueIO((Map<String, Object>) map));
        }
        for (ComponentKey<?> key : copies(player, false).keySet()) sync(key, player);
    }

    /** Copies what the strategies allow from the old player to the respawned one, then syncs. */
    public static void copyForRespawn(Player from, Player to, boolean lossless) {
        for (Registration r : REGISTRATIONS) {
            if (r.strategy() == RespawnCopyStrategy.ALWAYS_COPY || r.strategy() == RespawnCopyStrategy.LOSSLESS_ONLY && lossless) {
                MapValueIO data = new MapValueIO();
                copies(from, false).get(r.key()).writeData(data);
                copies(to, false).get(r.key()).readData(data);
            }
        }
        for (Registration r : REGISTRATIONS) sync(r.key(), to);
        SERVER.remove(from);
        CLIENT.remove(from);
    }
}
