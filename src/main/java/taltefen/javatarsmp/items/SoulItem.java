/*
 * Turns a held soul item into one soul point on use, consuming one item unless the player is
 * already at the configured soul cap.
 */
package taltefen.javatarsmp.items;

import taltefen.javatarsmp.cca_components.AvatarComponents;
import taltefen.javatarsmp.cca_components.SoulPointsComponent;
import taltefen.javatarsmp.config.WorldConfigManager;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class SoulItem extends Item {
    public SoulItem(Properties settings) {
        super(settings);
    }

    @Override
    public InteractionResult use(Level world, Player user, InteractionHand hand) {
        ItemStack stack = user.getItemInHand(hand);

        // Only the server changes the points and the stack; the client returns SUCCESS without
        // checking the cap.
        if (!world.isClientSide()) {
            // Uses >= so with max_souls of 5 a player at 5 is refused, while a player at 4 goes to
            // 5 and loses one item.
            if(AvatarComponents.SOUL_POINTS_DATA.get(user).getSouls() >= WorldConfigManager.INSTANCE.general.max_souls) {
                user.sendSystemMessage(Component.literal("You already have the maximum number of soul points!").withStyle(ChatFormatting.RED));
                return InteractionResult.FAIL;
            }
            AvatarComponents.SOUL_POINTS_DATA.get(user).increment();
            stack.shrink(1);
        }

        return InteractionResult.SUCCESS;
    }
}
