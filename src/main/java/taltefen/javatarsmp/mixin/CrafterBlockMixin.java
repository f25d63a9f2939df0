package taltefen.javatarsmp.mixin;

import taltefen.javatarsmp.components.MaceComponents;
import taltefen.javatarsmp.data.MaceTracker;

import net.minecraft.util.Util;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.CrafterBlock;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(CrafterBlock.class)
public class CrafterBlockMixin {

    /**
     * Rewrites the first ItemStack local in dispenseFrom as soon as it is stored, before the
     * crafter uses it.
     */
    @ModifyVariable(method = "dispenseFrom", at = @At("STORE"), ordinal = 0)
    private ItemStack assignMaceIdInCrafter(ItemStack stack) {
        if (stack.is(Items.MACE)) {
            // 1. Prevent Crafter creation if cap reached
            if (!MaceTracker.canCraftMore()) {
                // The crafter then works with an empty result instead of the mace.
                return ItemStack.EMPTY;
            }

            // 2. Tag the mace so it can never be bypassed
            if (!stack.has(MaceComponents.MACE_ID)) {
                // Only untagged maces get an ID, so a mace keeps its existing one.
                int newId = MaceTracker.generateNewId();
                stack.set(MaceComponents.MACE_ID, newId);

                // Automatic transactions have no human player, so they claim the Void owner!
                MaceTracker.updateOwner(newId, Util.NIL_UUID);
            }
        }
        return stack;
    }
}
