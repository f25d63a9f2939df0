// Stand-in of Minecraft for this mod: a crafting table; slot 0 is the result.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class CraftingMenu extends AbstractContainerMenu {
    public final ResultContainer resultSlots = new ResultContainer();

    public CraftingMenu() {
        slots.add(new Slot(resultSlots, 0));
    }

    /** Shift-click: moves the slot's stack into the player's inventory. */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack moved = stack.copy();
        if (!player.getInventory().add(stack)) return ItemStack.EMPTY;
        slot.set(ItemStack.EMPTY);
        return moved;
    }
}
