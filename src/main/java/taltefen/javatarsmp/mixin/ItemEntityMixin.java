package taltefen.javatarsmp.mixin;

import taltefen.javatarsmp.components.MaceComponents;
import taltefen.javatarsmp.data.MaceTracker;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ItemEntity.class)
public abstract class ItemEntityMixin {
    @Shadow public abstract ItemStack getItem();
    @Shadow private int pickupDelay;

    @Inject(method = "playerTouch", at = @At("HEAD"), cancellable = true)
    private void onMacePickup(Player player, CallbackInfo ci) {
        // Tags and ownership change only on the server.
        if (player.level().isClientSide()) return;

        ItemStack stack = this.getItem();
        if (stack.is(Items.MACE)) {
            // Null means the mace has no ID yet.
            Integer maceId = stack.get(MaceComponents.MACE_ID);

            // Block pickup of untracked maces once the mace limit is reached
            if (maceId == null && !MaceTracker.canCraftMore()) {
                ci.cancel(); // Cancelled pickup leaves the item on the ground
                return;
            }

            // Only track the pickup when the player has a free slot and the pickup delay is over
            if (player.getInventory().getFreeSlot() != -1 && this.pickupDelay == 0) {
                if (maceId != null) {
                    // Record the new owner of a tracked mace
                    MaceTracker.updateOwner(maceId, player.getUUID());
                } else {
                    // Tag an untracked mace on its first pickup
                    int newId = MaceTracker.generateNewId();
                    // Tagging the ground stack before vanilla pickup moves it makes the picked-up
                    // mace carry the ID.
                    stack.set(MaceComponents.MACE_ID, newId);
                    MaceTracker.updateOwner(newId, player.getUUID());
                }
            }
        }
    }
}
