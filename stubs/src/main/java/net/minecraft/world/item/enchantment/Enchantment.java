// Stand-in of Minecraft for this mod: an enchantment and which items it accepts.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.item.ItemStack;

public class Enchantment {
    public boolean canEnchant(ItemStack stack) {
        return stack.isEnchantable();
    }
}
