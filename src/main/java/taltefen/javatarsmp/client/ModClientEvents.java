/*
 * Opens the skill choice screen on the client when a player uses the soul changer item.
 */
package taltefen.javatarsmp.client;

import taltefen.javatarsmp.items.ModItems;

import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionResult;

public class ModClientEvents {

    public static void register(){
        registerItemUseEvents();
    }

    private static void registerItemUseEvents() {
        UseItemCallback.EVENT.register((player, world, hand) -> {
            if (world.isClientSide() && player.getItemInHand(hand).is(ModItems.SOUL_CHANGER)) {
                Minecraft.getInstance().gui.setScreen(new ChooseYourSkillScreen());
                // SUCCESS ends handling of this use; PASS, returned for other items and on the
                // server, lets other handlers and normal item use continue.
                return InteractionResult.SUCCESS;
            }
            return InteractionResult.PASS;
        });
    }
}
