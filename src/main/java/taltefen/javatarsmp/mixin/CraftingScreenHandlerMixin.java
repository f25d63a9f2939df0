/*
 * Tags a mace with a fresh tracking id and records the shift-clicking player as its owner when it
 * is shift-clicked out of a crafting table's output, while MaceTracker still allows more maces.
 * Running at HEAD sets the id on the result stack before the menu moves it, so the moved mace
 * carries the id.
 */
package taltefen.javatarsmp.mixin;

import taltefen.javatarsmp.components.MaceComponents;
import taltefen.javatarsmp.data.MaceTracker;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(CraftingMenu.class)
public class CraftingScreenHandlerMixin {
    @Inject(method = "quickMoveStack", at = @At("HEAD"))
    private void assignIdOnShiftClick(Player player, int slotIndex, CallbackInfoReturnable<ItemStack> cir) {
        if (player.level().isClientSide()) return; // Server perspective only

        // Slot index 0 in the Crafting Table handler is ALWAYS the Output Slot
        if (slotIndex == 0) {
            // The cast through Object is needed because the mixin class does not extend
            // AbstractContainerMenu at compile time.
            AbstractContainerMenu handler = (AbstractContainerMenu) (Object) this;

            Slot slot = handler.slots.get(0);
            if (slot != null && slot.hasItem()) {
                ItemStack stack = slot.getItem();

                // When the cap is reached the stack is left untagged here and the normal move
                // still continues.
                if (stack.is(Items.MACE) && MaceTracker.canCraftMore()) {
                    // An existing id is kept, so a mace never receives a second id.
                    if (!stack.has(MaceComponents.MACE_ID)) {
                        int newId = MaceTracker.generateNewId();
                        stack.set(MaceComponents.MACE_ID, newId);

                        // Link the mace ID to the player who clicked the shift transfer
                        MaceTracker.updateOwner(newId, player.getUUID());
                    }
                }
            }
        }
    }
}
