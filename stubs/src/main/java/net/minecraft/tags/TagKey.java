// Stand-in of Minecraft for this mod: a named tag of damage types.
package net.minecraft.tags;

import net.minecraft.resources.Identifier;

public record TagKey<T>(Identifier location) {
    public static final TagKey<Object> BYPASSES_EFFECTS = new TagKey<>(Identifier.withDefaultNamespace("bypasses_effects"));
}
