// Stand-in of Minecraft for this mod: a warden and whom it may target.
package net.minecraft.world.entity.monster.warden;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class Warden extends Monster {
    public Warden(EntityType<Warden> type, Level level) {
        super(type, level);
        getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(30.0);
    }

    public boolean canTargetEntity(Entity entity) {
        // Minecraft also excludes creative players, allies, wardens and armour stands; here only
        // canAttack decides.
        return entity instanceof LivingEntity living && this.canAttack(living);
    }
}
