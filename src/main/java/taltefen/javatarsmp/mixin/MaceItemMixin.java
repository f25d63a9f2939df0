/*
 * Makes every mace fire resistant and unbreakable by editing the Item.Properties handed to the
 * MaceItem constructor before the item is built from them.
 */
package taltefen.javatarsmp.mixin;

import net.minecraft.core.component.DataComponents;
import net.minecraft.util.Unit;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.MaceItem;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MaceItem.class)
public class MaceItemMixin {
    @Inject(method = "<init>", at = @At(value = "HEAD"))
    private static void makeMaceUnbreakable(Item.Properties settings, CallbackInfo ci) {
        settings.fireResistant().component(DataComponents.UNBREAKABLE, Unit.INSTANCE);
    }
}
