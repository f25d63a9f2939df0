/*
 * Replaces the cobweb slowdown for players whose ability is AGILITY or AVATAR with per-ability
 * multipliers from the world config, before the web block's own entityInside logic runs. Other
 * players and all non-player entities get the normal web behavior, because the injection then
 * returns without cancelling.
 */
package taltefen.javatarsmp.mixin;

import taltefen.javatarsmp.PlayerAbility;
import taltefen.javatarsmp.cca_components.AbilityComponent;
import taltefen.javatarsmp.cca_components.AvatarComponents;
import taltefen.javatarsmp.config.AvatarWorldConfig;
import taltefen.javatarsmp.config.WorldConfigManager;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.InsideBlockEffectApplier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.WebBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(WebBlock.class)
public class CobwebMixin {

    /**
     * Read once when the block object is created, not on each call, so it keeps whichever object
     * WorldConfigManager.INSTANCE.abilities held at that moment.
     */
    private AvatarWorldConfig.Abilities config = WorldConfigManager.INSTANCE.abilities;
    @Inject(at = @At("HEAD"), method = "entityInside", cancellable = true)
    private void applyCobwebMultipliers(BlockState state, Level world, BlockPos pos, Entity entity, InsideBlockEffectApplier handler, boolean intersects, CallbackInfo ci) {

        if(!(entity instanceof Player player)){ return;}

        // checks the player's ability for custom cobweb movement
        if(AvatarComponents.ABILITY_DATA.get(player).getPlayerSkill() == PlayerAbility.AGILITY){

            // Each multiplier scales a base factor of 0.25 per axis, so a horizontal multiplier of
            // 2 gives 0.5 on X and Z and a vertical multiplier of 0.2 gives 0.05 on Y.
            float horizontalMult = this.config.agility.cobweb_horizontal_movement_multiplier;
            float verticalMult = this.config.agility.cobweb_vertical_movement_multiplier;
            Vec3 vec3d = new Vec3(0.25*horizontalMult, 0.25*verticalMult, 0.25*horizontalMult);
            entity.makeStuckInBlock(state, vec3d);
            // Cancelling skips the rest of the web block's entityInside, so only this slowdown is
            // applied.
            ci.cancel();

        }else if(AvatarComponents.ABILITY_DATA.get(player).getPlayerSkill() == PlayerAbility.AVATAR){

            float horizontalMult = this.config.avatar.cobweb_horizontal_movement_multiplier;
            float verticalMult = this.config.avatar.cobweb_vertical_movement_multiplier;
            Vec3 vec3d = new Vec3(0.25*horizontalMult, 0.25*verticalMult, 0.25*horizontalMult);
            entity.makeStuckInBlock(state, vec3d);
            ci.cancel();

            entity.makeStuckInBlock(state,vec3d);
            ci.cancel();
        }





    }
}
