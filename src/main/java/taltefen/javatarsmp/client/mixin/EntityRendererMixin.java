/*
 * After each entity renderer fills its render state, adds a health suffix to the name tag of other
 * living, non-spectator entities when the local ability is VISION or AVATAR and the entity passes
 * the synced config's range, sneaking and invisibility filters. Health is rounded up to the
 * configured precision by snapUp. display_hp then builds the label from the existing tag, the
 * entity type's name, or health alone, according to two flags. Only the render state is changed,
 * so the label affects what this client draws and not the entity.
 */
package taltefen.javatarsmp.client.mixin;

import taltefen.javatarsmp.PlayerAbility;
import taltefen.javatarsmp.client.JAvatarSMPClient;
import taltefen.javatarsmp.config.AvatarWorldConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(EntityRenderer.class)
public abstract class EntityRendererMixin<T extends Entity, S extends EntityRenderState> {

    /**
     * Rounds up to the next multiple of step: 7.3 with step 0.5 gives ceil(14.6) = 15, then 15 *
     * 0.5 = 7.5, while 7.5 stays 7.5. step must be positive, which the caller's health_precision
     * check ensures.
     */
    @Unique
    public float snapUp(float value, float step) {
        return (float) Math.ceil(value / step) * step;
    }

    @Unique
    public void display_hp(S state, LivingEntity living, float hp,float hp_max, boolean display_name, boolean display_hp){
        Component hpText;

        if (display_hp) {
            // Both values are printed with one decimal place, in a coloured component appended
            // after the name.
            hpText = Component.literal(String.format(" [\u2764 %.1f/%.1f]", hp,hp_max))
                    .withStyle(style -> style.withColor(0xFFFF5555));
        } else {
            // An empty suffix leaves the name unchanged when health is hidden.
            hpText = Component.literal("");
        }


        if (state.nameTag != null) {
            if (display_name) {
                // Appends to a copy of the existing tag rather than to the component the state
                // already holds.
                state.nameTag = state.nameTag.copy().append(hpText);
            } else {
                // Without the name, the tag is just the health text, which is empty when both
                // flags are false.
                state.nameTag = hpText;
            }

        } else {
            if (display_name) {
                // Entities with no name tag fall back to the display name of their entity type.
                state.nameTag =living.getType().getDescription().copy().append(hpText);
            } else {
                state.nameTag = hpText;
            }

            // Entities without a name tag have no attachment point yet; place it above the head
            if (state.nameTagAttachment == null) {
                // Places the tag half a block above the top of the bounding box.
                state.nameTagAttachment = new Vec3(0, living.getBbHeight() + 0.5, 0);
            }
        }
    }

    /**
     * Runs at TAIL so vanilla has already set nameTag and its attachment, and this code only
     * extends them.
     */
    @Inject(method = "extractRenderState", at = @At("TAIL"))
    private void javatar$forceAppendHealth(T entity, S state, float tickDelta, CallbackInfo ci) {
        // The local player and non-living entities never get a health label.
        if (!(entity instanceof LivingEntity living) || entity == Minecraft.getInstance().player) return;

        boolean invisible = living.isInvisible();

        float hp;
        float hp_max;
        if (living.isSpectator()) return;


        if (JAvatarSMPClient.activeAbility == PlayerAbility.VISION) {
            if (JAvatarSMPClient.syncedAbilityConfig == null) return;
                AvatarWorldConfig.Abilities.Vision config = (AvatarWorldConfig.Abilities.Vision) JAvatarSMPClient.syncedAbilityConfig;

            // A precision of zero or less turns labels off and keeps snapUp from dividing by zero
            // or a negative step.
            if (config.health_precision <= 0) return;
            // Invisible entities are labelled only if see_invisible_labels is set. They must also
            // pass see_invisible in the range check, and their name and health are then shown
            // separately by see_invisible_names and see_invisible_hp.
            if (!config.see_invisible_labels && invisible) return;

            hp = snapUp(living.getHealth(), config.health_precision);
            hp_max = living.getMaxHealth();

            // Unlike the glowing check, there is no movement filter, so stationary entities in
            // range are still labelled.
            if (living.distanceToSqr(Minecraft.getInstance().player) <= config.wallhack_radius * config.wallhack_radius &&
                    (!living.isCrouching() || !config.hide_sneaking) &&
                    (!living.isInvisible() || config.see_invisible)
            ) {
                boolean display_name = !invisible || config.see_invisible_names;
                boolean display_hp = !invisible || config.see_invisible_hp;
                display_hp(state, living, hp, hp_max,display_name,display_hp);
            }


        }

        if (JAvatarSMPClient.activeAbility == PlayerAbility.AVATAR) {
            if (JAvatarSMPClient.syncedAbilityConfig == null) return;
            AvatarWorldConfig.Abilities.Avatar config =  (AvatarWorldConfig.Abilities.Avatar) JAvatarSMPClient.syncedAbilityConfig;
            // The order of these two early returns differs from the VISION branch, but both only
            // return, so the result is the same.
            if (!config.see_invisible_labels && invisible) return;

            if(config.health_precision<=0) return;
            hp = snapUp(living.getHealth(), config.health_precision);
            hp_max = living.getMaxHealth();

            if (living.distanceToSqr(Minecraft.getInstance().player) <= config.wallhack_radius * config.wallhack_radius &&
                    (!living.isCrouching() || !config.hide_sneaking) &&
                    (!living.isInvisible() || config.see_invisible)
            ) {
                boolean display_name = !invisible || config.see_invisible_names;
                boolean display_hp = !invisible || config.see_invisible_hp;
                display_hp(state, living, hp, hp_max,display_name,display_hp);
            }

        }

    }

}
