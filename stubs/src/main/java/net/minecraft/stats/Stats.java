// Stand-in of Minecraft for this mod: the custom statistics the mod awards.
package net.minecraft.stats;

import net.minecraft.resources.Identifier;

public class Stats {
    public static final Identifier DAMAGE_RESISTED = Identifier.withDefaultNamespace("damage_resisted");
    public static final Identifier DAMAGE_DEALT_RESISTED = Identifier.withDefaultNamespace("damage_dealt_resisted");
}
