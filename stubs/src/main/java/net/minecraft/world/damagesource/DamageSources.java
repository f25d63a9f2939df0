// Stand-in of Minecraft for this mod: the damage sources of a level.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import java.util.Set;

/**
 * Builds sources with no damage-type tags, though Minecraft tags drowning to bypass armor.
 */
public class DamageSources {
    public DamageSource drown() { return new DamageSource(null, Set.of()); }
    public DamageSource generic() { return new DamageSource(null, Set.of()); }
    public DamageSource sonicBoom(Entity attacker) { return new DamageSource(attacker, Set.of()); }
    public DamageSource playerAttack(Player attacker) { return new DamageSource(attacker, Set.of()); }
    public DamageSource mobAttack(LivingEntity attacker) { return new DamageSource(attacker, Set.of()); }
}
