// Stand-in of Minecraft for this mod: an entity attribute with its default base value.
package net.minecraft.world.entity.ai.attributes;

public record Attribute(String name, double defaultValue) {
}
