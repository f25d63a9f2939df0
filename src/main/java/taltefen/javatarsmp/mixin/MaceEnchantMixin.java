/*
 * Lets a world setting block mace enchanting: with enable_mace_enchanting off, isEnchantable
 * returns false for any mace stack before vanilla logic runs.
 */
package taltefen.javatarsmp.mixin;

import taltefen.javatarsmp.config.WorldConfigManager;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ItemStack.class)
public class MaceEnchantMixin {

    @Inject(method = "isEnchantable", at = @At("HEAD"), cancellable = true)
    private void disableMaceEnchanting(CallbackInfoReturnable<Boolean> cir) {
        // Other items, and maces while the setting is on, fall through to the vanilla check.
        if (((ItemStack) (Object) this).is(Items.MACE) && !WorldConfigManager.INSTANCE.general.enable_mace_enchanting) {
            cir.setReturnValue(false);
        }
    }
}
