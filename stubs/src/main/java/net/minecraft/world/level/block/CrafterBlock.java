// Stand-in of Minecraft for this mod: a crafter, which crafts its result and drops it in front of itself.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class CrafterBlock extends Block {
    /** What the crafter's grid makes; the console fills it. */
    public ItemStack recipeResult = ItemStack.EMPTY;

    public void dispenseFrom(BlockState state, ServerLevel level, BlockPos pos) {
        ItemStack result = recipeResult.copy();
        if (result.isEmpty()) {
            System.out.println("[crafter] nothing crafted");
            return;
        }
        level.addFreshEntity(new ItemEntity(level, pos.x() + 0.5, pos.y() + 1, pos.z() + 0.5, result));
        System.out.println("[crafter] dropped " + result);
    }
}
