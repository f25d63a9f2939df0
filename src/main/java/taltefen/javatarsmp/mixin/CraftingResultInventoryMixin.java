package taltefen.javatarsmp.mixin;

import taltefen.javatarsmp.data.MaceTracker;

import net.minecraft.world.inventory.ResultContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(ResultContainer.class)
public class CraftingResultInventoryMixin {
    /**
     * Replaces the stack argument before it is stored, in every result container, not just the
     * crafting table; no ID is assigned here.
     */
    @ModifyVariable(method = "setItem", at = @At("HEAD"), ordinal = 0, argsOnly = true)
    private ItemStack blockMaceIfFull(ItemStack stack) {
        // If it tries to stash a Mace, but the limit is reached, erase the slot content reference before it returns to the user
        if (stack != null && stack.is(Items.MACE) && !MaceTracker.canCraftMore()) {
            return ItemStack.EMPTY;
        }
        return stack;
    }
}
