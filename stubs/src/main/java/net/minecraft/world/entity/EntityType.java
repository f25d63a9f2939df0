// Stand-in of Minecraft for this mod: a kind of entity, its size and how to make one.
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

import java.util.function.BiFunction;

/**
 * Creates entities through a factory, null giving null, and names them by capitalising the id,
 * unlike Minecraft's translated names.
 */
public class EntityType<T extends Entity> {
    private final String name;
    private final float width;
    private final float height;
    private final float maxHealth;
    private final BiFunction<EntityType<T>, Level, T> factory;

    public EntityType(String name, float width, float height, float maxHealth, BiFunction<EntityType<T>, Level, T> factory) {
        this.name = name;
        this.width = width;
        this.height = height;
        this.maxHealth = maxHealth;
        this.factory = factory;
    }

    public T create(Level level, EntitySpawnReason reason) {
        return factory == null ? null : factory.apply(this, level);
    }

    public Component getDescription() {
        return Component.literal(Character.toUpperCase(name.charAt(0)) + name.substring(1).replace('_', ' '));
    }

    public float width() { return width; }
    public float height() { return height; }
    public float maxHealth() { return maxHealth; }
}
