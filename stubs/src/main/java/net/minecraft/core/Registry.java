// Stand-in of Minecraft for this mod: an id-to-value registry that freezes after start-up.
package net.minecraft.core;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

import java.util.LinkedHashMap;
import java.util.Map;

public class Registry<T> {
    private final String name;
    private final Map<Identifier, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new java.util.IdentityHashMap<>();
    private boolean frozen;

    public Registry(String name) {
        this.name = name;
    }

    public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
        registry.add(id, value);
        return value;
    }

    public static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
        return register(registry, key.identifier(), value);
    }

    public static <T> Holder<T> registerForHolder(Registry<T> registry, Identifier id, T value) {
        return registry.add(id, value);
    }

    public Holder.Reference<T> add(Identifier id, T value) {
        if (frozen) throw new IllegalStateException("Registry " + name + " is frozen: " + id);
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate id in " + name + ": " + id);
        Holder.Reference<T> holder = new Holder.Reference<>(id, value);
        byId.put(id, holder);
        byValue.put(value, holder);
        return holder;
    }

    public T getValue(Identifier id) {
        Holder.Reference<T> h = byId.get(id);
        return h == null ? null : h.value();
    }

    /**
     * Returns the reference or null, where Minecraft's get returns an Optional.
     */
    public Holder.Reference<T> get(Identifier id) { return byId.get(id); }
    public Identifier getKey(T value) {
        Holder.Reference<T> h = byValue.get(value);
        return h == null ? null : h.id();
    }

    public void freeze() { frozen = true; }
}
