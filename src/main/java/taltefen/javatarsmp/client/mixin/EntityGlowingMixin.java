/*
 * Makes entities near the local player report glowing on the client, so they get an outline while
 * the active ability is VISION or AVATAR and the entity passes the synced config's range,
 * sneaking, movement and invisibility filters. The HEAD injection sets a return value on every
 * path, so the vanilla body never runs. Both branches read JAvatarSMPClient.activeAbility together
 * with syncedAbilityConfig and cast the config to the class for that ability, so the two fields
 * must stay matched.
 */
package taltefen.javatarsmp.client.mixin;

import taltefen.javatarsmp.PlayerAbility;
import taltefen.javatarsmp.client.JAvatarSMPClient;
import taltefen.javatarsmp.config.AvatarWorldConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Entity.class)
public abstract class EntityGlowingMixin {

    @Shadow public abstract Level level();
    @Shadow private boolean hasGlowingTag;
    /**
     * Index of the glowing bit among the shared entity flags, passed to getSharedFlag to read the
     * synced state.
     */
    @Shadow @Final protected static int FLAG_GLOWING;
    @Shadow
    private Level level;
    @Shadow protected abstract boolean getSharedFlag(int flag);

    /**
     * cancellable is required because setReturnValue cancels the call, and the vanilla logic is
     * reproduced in this method instead.
     */
    @Inject(method = "isCurrentlyGlowing", at = @At("HEAD"), cancellable = true)
    private void makeEntitiesGlow(CallbackInfoReturnable<Boolean> cir) {
        // Casting through Object lets the mixin treat itself as the target Entity instance.
        Entity entity = (Entity) (Object) this;
        Minecraft client = Minecraft.getInstance();
        Entity player = client.player;

        // The local player is never outlined by its own ability, and with no player loaded there
        // is no distance to measure from. Server-side entities keep the original result, so the
        // outline never reaches the synced flag.
        if (player == null || entity == player || !this.level().isClientSide()) {
            cir.setReturnValue(this.level().isClientSide() ? this.getSharedFlag(FLAG_GLOWING) : this.hasGlowingTag);
            return; }


        // Until a config has been synced, neither branch runs and the vanilla-equivalent result at
        // the end is returned.
        if (JAvatarSMPClient.syncedAbilityConfig != null) {

            if (JAvatarSMPClient.activeAbility == PlayerAbility.VISION) {
                // The cast assumes the synced config is a Vision object whenever VISION is active;
                // any other object here would throw ClassCastException.
                AvatarWorldConfig.Abilities.Vision config = (AvatarWorldConfig.Abilities.Vision) JAvatarSMPClient.syncedAbilityConfig;

                        // Squared distance is compared with the squared radius to avoid a square
                        // root: with a radius of 16 the limit is 256, so an entity 15 blocks away
                        // (225) passes and one 17 away (289) fails. Sneaking entities are dropped
                        // only with hide_sneaking. Entities without horizontal movement are
                        // dropped only with see_only_moving, so purely vertical motion counts as
                        // standing still. Invisible entities need see_invisible.
                        if (
                                entity.distanceToSqr(player) <= config.wallhack_radius * config.wallhack_radius &&
                                        (!entity.isCrouching() || !config.hide_sneaking) &&
                                        (entity.getDeltaMovement().horizontalDistanceSqr() > 0 || !config.see_only_moving) &&
                                        (!entity.isInvisible() || config.see_invisible)
                        ) {
                            cir.setReturnValue(true);
                            return;
                        }
                }


            // Same filters as the VISION branch, read from the Avatar config.
            if (JAvatarSMPClient.activeAbility == PlayerAbility.AVATAR) {
                AvatarWorldConfig.Abilities.Avatar config = (AvatarWorldConfig.Abilities.Avatar) JAvatarSMPClient.syncedAbilityConfig;
                        if (
                                entity.distanceToSqr(player) <= config.wallhack_radius * config.wallhack_radius &&
                                        (!entity.isCrouching() || !config.hide_sneaking) &&
                                        (entity.getDeltaMovement().horizontalDistanceSqr() > 0 || !config.see_only_moving) &&
                                        (!entity.isInvisible() || config.see_invisible)
                        ) {
                            cir.setReturnValue(true);
                            return;
                        }
                    }
        }

        // Entities that fail the filters, and any other ability, get the vanilla result. The guard
        // above ensures the level is client-side here, so the synced shared flag decides.
        cir.setReturnValue(this.level().isClientSide() ? this.getSharedFlag(FLAG_GLOWING) : this.hasGlowingTag);
    }

}
