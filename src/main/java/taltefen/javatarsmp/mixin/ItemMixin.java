/*
 * Prevents maces and soul items from being placed inside container items by making
 * canFitInsideContainerItems return false for them.
 */
package taltefen.javatarsmp.mixin;

import taltefen.javatarsmp.items.SoulItem;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.MaceItem;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Item.class)
public abstract class ItemMixin {
    @Shadow public abstract Item asItem();

    @Inject(method = "canFitInsideContainerItems", at = @At("HEAD"), cancellable = true)
    private void canBeNested(CallbackInfoReturnable<Boolean> cir) {
        // asItem on an Item is the item itself, so this tests the item's own class, which also
        // covers subclasses of MaceItem or SoulItem.
        if (asItem() instanceof MaceItem || asItem() instanceof SoulItem) {
            cir.setReturnValue(false);
        }
    }
}
