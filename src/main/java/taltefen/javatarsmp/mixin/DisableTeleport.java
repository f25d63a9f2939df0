/*
 * Stops the random teleport of a consume effect, such as eating chorus fruit, for players who have
 * the freeze effect. Non-player users and unfrozen players fall through to the normal teleport.
 */
package taltefen.javatarsmp.mixin;

import taltefen.javatarsmp.effects.AvatarStatusEffects;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.consume_effects.TeleportRandomlyConsumeEffect;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(TeleportRandomlyConsumeEffect.class)
public class DisableTeleport {
    @Inject(at = @At("HEAD"), method = "apply", cancellable = true)
    private void stopTheTeleport(Level world, ItemStack stack, LivingEntity user, CallbackInfoReturnable<Boolean> cir) {
        // 1. Try to resolve the effect's user down to a Player
        if (user instanceof Player player) {

            if (player.hasEffect(AvatarStatusEffects.FREEZE_EFFECT)) {
                // Setting a return value on a cancellable callback also cancels the method, so
                // apply reports false and no teleport takes place.
                cir.setReturnValue(false); // Kill the return callback flow early
            }
        }
    }
}
