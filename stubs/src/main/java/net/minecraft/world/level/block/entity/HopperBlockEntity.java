// Stand-in of Minecraft for this mod: a hopper's five slots and how items are put into a container.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.Direction;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class HopperBlockEntity extends SimpleContainer implements Hopper {
    public HopperBlockEntity() {
        super(5);
    }

    /** Puts the stack into the first empty slot of the target; returns what is left. */
    public static ItemStack addItem(Container from, Container to, ItemStack stack, Direction side) {
        for (int i = 0; i < to.getContainerSize() && !stack.isEmpty(); i++) {
            if (to.getItem(i).isEmpty()) {
                to.setItem(i, stack);
                stack = ItemStack.EMPTY;
            }
        }
        return stack;
    }
}
