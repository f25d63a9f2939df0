/*
 * Makes every enchantment reject maces while enable_mace_enchanting is off in the general world
 * config.
 */
package taltefen.javatarsmp.mixin;

import taltefen.javatarsmp.config.WorldConfigManager;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Enchantment.class)
public class EnchantmentValidityMixin {
    @Inject(method = "canEnchant", at = @At("HEAD"), cancellable = true)
    private void preventMaceEnchanting(ItemStack stack, CallbackInfoReturnable<Boolean> cir) {
        // When the option is on, or the item is not a mace, the check falls through to the
        // enchantment's own rules.
        if (stack.is(Items.MACE) && !WorldConfigManager.INSTANCE.general.enable_mace_enchanting) {
            cir.setReturnValue(false);
        }
    }
}
