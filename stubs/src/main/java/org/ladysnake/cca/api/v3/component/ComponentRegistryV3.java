// Stand-in of Cardinal Components API for this mod: makes component keys by id.
package org.ladysnake.cca.api.v3.component;

import net.minecraft.resources.Identifier;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ComponentRegistryV3 {
    public static final ComponentRegistryV3 INSTANCE = new ComponentRegistryV3();

    private final Map<Identifier, ComponentKey<?>> keys = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public <C extends Component> ComponentKey<C> getOrCreate(Identifier id, Class<C> componentClass) {
        return (ComponentKey<C>) keys.computeIfAbsent(id, k -> new ComponentKey<>(id, componentClass));
    }
}
