// Stand-in of Minecraft for this mod: a player's 36 slots; slot 0 is the main hand.
package net.minecraft.world.entity.player;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

import java.util.Arrays;

public class Inventory implements Container {
    private final ItemStack[] items = new ItemStack[36];
    public int selected = 0;

    public Inventory() {
        Arrays.fill(items, ItemStack.EMPTY);
    }

    @Override
    public int getContainerSize() { return items.length; }

    @Override
    public ItemStack getItem(int slot) {
        if (items[slot].isEmpty()) items[slot] = ItemStack.EMPTY;
        return items[slot];
    }

    @Override
    public void setItem(int slot, ItemStack stack) { items[slot] = stack; }

    public int getFreeSlot() {
        for (int i = 0; i < items.length; i++) if (getItem(i).isEmpty()) return i;
        return -1;
    }

    /** Merges into stacks of the same item and components, then free slots; false if some is left. */
    public boolean add(ItemStack stack) {
        // Merges in plain slot order; Minecraft tries the selected slot and offhand first, and its
        // inventory also holds armour and offhand slots.
        for (int i = 0; i < items.length && !stack.isEmpty(); i++) {
            ItemStack here = getItem(i);
            if (!here.isEmpty() && ItemStack.isSameItemSameComponents(here, stack)) {
                int moved = Math.min(stack.getCount(), here.getMaxStackSize() - here.getCount());
                here.grow(moved);
                stack.shrink(moved);
            }
        }
        while (!stack.isEmpty()) {
            int free = getFreeSlot();
            if (free < 0) return false;
            int moved = Math.min(stack.getCount(), stack.getMaxStackSize());
            items[free] = stack.copyWithCount(moved);
            stack.shrink(moved);
        }
        return true;
    }
}
