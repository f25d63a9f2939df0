/*
 * Hides players that have super invisibility from this client completely. extractRenderState
 * records, per render-state object, a flag in InvisibilityTracker.FULLY_INVISIBLE read from the
 * player's ABILITY_DATA component. submit runs later with that same state object and cancels
 * drawing when the flag is set. Because the map is keyed by the state object, the entry is removed
 * as soon as invisibility ends, so a reused state does not stay hidden.
 */
package taltefen.javatarsmp.client.mixin;

import taltefen.javatarsmp.cca_components.AbilityComponent;
import taltefen.javatarsmp.cca_components.AvatarComponents;
import taltefen.javatarsmp.client.InvisibilityTracker;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntityRenderer.class)
public abstract class LivingEntityRendererMixin {

    @Inject(
            method = "extractRenderState",
            at = @At("TAIL")
    )
    private void onUpdateRenderState(LivingEntity entity, LivingEntityRenderState state, float tickDelta, CallbackInfo ci) {

        // Only players are checked, so other living entities never add entries to the map.
        if (entity instanceof Player player) {
            AbilityComponent comp = AvatarComponents.ABILITY_DATA.get(player);
            if (comp.getSuperInvisibility()) {
                InvisibilityTracker.FULLY_INVISIBLE.put(state, true);
            } else {
                InvisibilityTracker.FULLY_INVISIBLE.remove(state);
            }
        }
    }

    @Inject(method = "submit", at = @At("HEAD"), cancellable = true)
    private void onRender(LivingEntityRenderState state, PoseStack matrices, SubmitNodeCollector queue, CameraRenderState cameraState, CallbackInfo ci) {
        // Boolean.TRUE.equals treats a missing entry, which reads as null, as visible without
        // unboxing null.
        if (Boolean.TRUE.equals(InvisibilityTracker.FULLY_INVISIBLE.get(state))) {
            ci.cancel();
        }
    }
}
