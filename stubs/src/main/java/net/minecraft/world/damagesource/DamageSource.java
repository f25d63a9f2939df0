// Stand-in of Minecraft for this mod: who dealt a hit, and the tags of its damage type.
package net.minecraft.world.damagesource;

import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

import java.util.Set;

public class DamageSource {
    private final Entity attacker;
    private final Set<TagKey<?>> tags;

    public DamageSource(Entity attacker, Set<TagKey<?>> tags) {
        this.attacker = attacker;
        this.tags = tags;
    }

    public Entity getEntity() { return attacker; }
    public boolean is(TagKey<?> tag) { return tags.contains(tag); }
}
