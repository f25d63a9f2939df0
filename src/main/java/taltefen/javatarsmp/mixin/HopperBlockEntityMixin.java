/*
 * Keeps maces, soul items and dragon eggs out of hoppers by intercepting HopperBlockEntity's
 * item-insertion routine whenever the destination container is a Hopper. Transfers into other
 * containers, including those leaving a hopper, are not affected.
 */
package taltefen.javatarsmp.mixin;

import taltefen.javatarsmp.items.SoulItem;

import net.minecraft.core.Direction;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.MaceItem;
import net.minecraft.world.level.block.entity.Hopper;
import net.minecraft.world.level.block.entity.HopperBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(HopperBlockEntity.class)
public class HopperBlockEntityMixin {

    /**
     * The wildcard targets addItem methods by name prefix regardless of their descriptor;
     * returning the whole stack reports that nothing was inserted.
     */
    @Inject(
            method = "addItem*",
            at = @At("HEAD"),
            cancellable = true
    )
    private static void blockSpecificItemTransfer(Container from, Container to, ItemStack stack, Direction side, CallbackInfoReturnable<ItemStack> cir) {
        // 1. Ensure the 'to' inventory is a hopper
        if (to instanceof Hopper) {
            // 2. Check item restrictions
            if (stack.getItem() instanceof MaceItem || stack.getItem() instanceof SoulItem || stack.is(Items.DRAGON_EGG)) {
                // 3. Immediately cancel transfer and return the stack back to the input slot untouched
                cir.setReturnValue(stack);
            }
        }
    }
}
