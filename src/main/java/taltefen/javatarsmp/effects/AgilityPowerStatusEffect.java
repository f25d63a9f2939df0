/*
 * Runs every tick while the effect is active and only acts on players, choosing a sphere radius
 * from the player's ability, or 5 when neither AGILITY nor AVATAR applies. It draws a particle
 * sphere of that radius around the player, then freezes and lightly damages every other living
 * entity inside it. The freeze effect comes from AvatarStatusEffects, so registration there must
 * have run before any tick.
 */
package taltefen.javatarsmp.effects;

import taltefen.javatarsmp.PlayerAbility;
import taltefen.javatarsmp.cca_components.AvatarComponents;
import taltefen.javatarsmp.config.WorldConfigManager;
import taltefen.javatarsmp.particles.AvatarParticles;
import taltefen.javatarsmp.utils.ModUtils;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class AgilityPowerStatusEffect extends MobEffect {
    public AgilityPowerStatusEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    /**
     * Always true, so the sphere and freeze are refreshed on each tick rather than on an interval.
     */
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return true;
    }

    @Override
    public boolean applyEffectTick(ServerLevel world, LivingEntity entity, int amplifier) {
        if(entity instanceof Player player) {
            float radius;
            if(AvatarComponents.ABILITY_DATA.get(player).getPlayerSkill() == PlayerAbility.AGILITY) radius = WorldConfigManager.INSTANCE.abilities.agility.power_range;
            else if(AvatarComponents.ABILITY_DATA.get(player).getPlayerSkill() == PlayerAbility.AVATAR) radius = WorldConfigManager.INSTANCE.abilities.avatar.agility_power_range;
            else radius = 5;
            // The particle count grows with the area: radius 4 gives 16 * 5 = 80 particles, and
            // radius 2.5 truncates 6.25 to 6 before multiplying, giving 30.
            ModUtils.spawnParticleSphere(world, entity, (int)(radius*radius)*5, radius, AvatarParticles.AGILITY_SPHERE_PARTICLE);
            List<LivingEntity> entities = ModUtils.getLivingEntitiesInRadius(world, entity.position(), radius);
            for(LivingEntity target : entities) {
                // The player is inside their own radius, so skipping them keeps them from being
                // frozen and hurt.
                if(target == entity) continue;
                // The 5-tick freeze is reapplied each tick, so targets stay frozen only while they
                // remain in range.
                target.addEffect(new MobEffectInstance(AvatarStatusEffects.FREEZE_EFFECT, 5, 0, false, false));
                // Clearing the hit cooldown lets this tiny drowning damage land every tick instead
                // of being ignored after the first hit.
                target.invulnerableTime = 0;
                target.hurtServer(world, target.damageSources().drown(), 0.05f);
            }
        }
        return super.applyEffectTick(world, entity, amplifier);
    }
}
