// Stand-in of Minecraft for this mod: an enchantment and which items it accepts.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.item.ItemStack;

public class Enchantment {
    private final String name;

    public Enchantment(String name) {
        this.name = name;
    }

    public boolean canEnchant(ItemStack stack) {
        return stack.isEnchantable();
    }

    @Override
    public String toString() { return name; }
}
