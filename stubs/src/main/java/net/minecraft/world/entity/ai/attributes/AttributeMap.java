// Stand-in of Minecraft for this mod: all attributes of an entity.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class AttributeMap {
    private final Map<Holder<Attribute>, AttributeInstance> instances = new LinkedHashMap<>();

    public AttributeMap() {
        for (Holder<Attribute> a : Attributes.ALL) instances.put(a, new AttributeInstance(a, a.value().defaultValue()));
    }

    /**
     * Every entity has all attributes here; Minecraft gives null for attributes its type lacks.
     */
    public AttributeInstance getInstance(Holder<Attribute> attribute) {
        return instances.get(attribute);
    }

    public Collection<AttributeInstance> all() { return instances.values(); }
}
