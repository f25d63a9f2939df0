/*
 * While the local player has FREEZE_EFFECT, shows a grayscale post-processing effect on the
 * client, and clears it once the effect ends. isGrayscaleActive records whether this mixin's
 * effect is on, so setPostEffect and clearPostEffect are called only on a change rather than every
 * frame. Every clearPostEffect call, whatever its caller, resets the flag through the HEAD
 * injection. If other code clears the effect while the player is still frozen, it is therefore
 * applied again on the next frame.
 */
package taltefen.javatarsmp.client.mixin;

import taltefen.javatarsmp.effects.AvatarStatusEffects;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.resources.Identifier;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(GameRenderer.class)
public abstract class GameRendererMixin {

    @Shadow protected abstract void setPostEffect(Identifier id);
    @Shadow public abstract void clearPostEffect();

    @Shadow @Final private Minecraft minecraft;

    /**
     * Kept per GameRenderer instance; it starts false, so the first frozen frame applies the
     * shader.
     */
    @Unique private boolean isGrayscaleActive = false;

    @Inject(method = "clearPostEffect", at = @At("HEAD"))
    private void javatarsmp$resetShaderState(CallbackInfo ci) {
        isGrayscaleActive = false;
    }


    /**
     * Checked once per frame, after the frame has rendered.
     */
    @Inject(method = "render", at = @At("TAIL"))
    private void javatarsmp$applyFreezeShader(DeltaTracker tickCounter, boolean nativeResolution, CallbackInfo ci) {
        // FREEZE_EFFECT is checked for null so nothing runs before the effect holder exists.
        if (this.minecraft.player != null && AvatarStatusEffects.FREEZE_EFFECT != null) {
            boolean hasFreeze = this.minecraft.player.hasEffect(AvatarStatusEffects.FREEZE_EFFECT);

            if (hasFreeze && !isGrayscaleActive) {
                this.setPostEffect(Identifier.fromNamespaceAndPath("javatarsmp", "grayscale"));
                isGrayscaleActive = true;
            }
            else if (!hasFreeze && isGrayscaleActive) {
                this.clearPostEffect();
                isGrayscaleActive = false;
            }
        }
    }
}
