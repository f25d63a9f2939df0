// Stand-in of Minecraft for this mod: the attributes the mod reads and writes. Defaults are a player's.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

import java.util.ArrayList;
import java.util.List;

public class Attributes {
    public static final List<Holder<Attribute>> ALL = new ArrayList<>();
    public static final Holder<Attribute> ATTACK_DAMAGE = register("attack_damage", 1.0);
    public static final Holder<Attribute> MAX_HEALTH = register("max_health", 20.0);
    public static final Holder<Attribute> MOVEMENT_SPEED = register("movement_speed", 0.1F);
    public static final Holder<Attribute> JUMP_STRENGTH = register("jump_strength", 0.42F);
    public static final Holder<Attribute> STEP_HEIGHT = register("step_height", 0.6);
    public static final Holder<Attribute> SNEAKING_SPEED = register("sneaking_speed", 0.3F);
    public static final Holder<Attribute> BLOCK_BREAK_SPEED = register("block_break_speed", 1.0);
    public static final Holder<Attribute> ATTACK_SPEED = register("attack_speed", 4.0);
    public static final Holder<Attribute> BLOCK_INTERACTION_RANGE = register("block_interaction_range", 4.5F);
    public static final Holder<Attribute> ENTITY_INTERACTION_RANGE = register("entity_interaction_range", 3.0F);
    public static final Holder<Attribute> SAFE_FALL_DISTANCE = register("safe_fall_distance", 3.0F);

    /**
     * Unlike Minecraft's ranged attributes, these have no minimum or maximum, so nothing bounds a
     * base value.
     */
    private static Holder<Attribute> register(String name, double defaultValue) {
        Holder<Attribute> holder = new Holder.Reference<>(Identifier.withDefaultNamespace(name), new Attribute(name, defaultValue));
        ALL.add(holder);
        return holder;
    }
}
