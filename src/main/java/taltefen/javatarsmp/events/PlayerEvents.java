/*
 * Registers server-side hooks that keep each player's stored state and client config in step. On
 * join the player is sent the world config, and their soul count is raised when it is below the
 * configured minimum. After a respawn, the skill is refreshed on the new player entity and the
 * config is resent. A client button message picks a new skill, but only after one soul changer
 * item is taken from the main hand, then the offhand, then the first inventory slot holding one,
 * in that order.
 */
package taltefen.javatarsmp.events;

import taltefen.javatarsmp.PlayerAbility;
import taltefen.javatarsmp.cca_components.AvatarComponents;
import taltefen.javatarsmp.config.WorldConfigManager;
import taltefen.javatarsmp.items.ModItems;
import taltefen.javatarsmp.networking.ButtonClickPayload;
import taltefen.javatarsmp.networking.NetworkingUtils;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public class PlayerEvents {
    public static void register() {
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            ServerPlayer player = handler.getPlayer();
            // Send config to player as soon as possible
            NetworkingUtils.syncConfigToPlayer(player);
            // make sure the player has the minimum given souls
            if (AvatarComponents.SOUL_POINTS_DATA.get(player).getSouls() < WorldConfigManager.INSTANCE.general.min_souls) {
                AvatarComponents.SOUL_POINTS_DATA.get(player).setSouls(WorldConfigManager.INSTANCE.general.base_souls);
            }
        });

        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> {
            // Only newPlayer, the entity that takes the place of oldPlayer after the respawn, is
            // updated; oldPlayer and the alive flag are not read.
            AvatarComponents.ABILITY_DATA.get(newPlayer).updateSkill();
            NetworkingUtils.syncConfigToPlayer(newPlayer);
        });
        ServerPlayNetworking.registerGlobalReceiver(ButtonClickPayload.ID, (payload, context) -> {
            // Every step below is queued as a task on the server, so the inventory and the
            // components are changed there rather than inline in the receiver.
            context.server().execute(() -> {
                ServerPlayer player = context.player();
                PlayerAbility ability = payload.action();
                boolean itemFoundAndConsumed = false;
                // Main hand is checked before offhand, and both before the wider inventory scan,
                // so a held item is the one used up first.
                if (player.getMainHandItem().is(ModItems.SOUL_CHANGER)){
                    player.getMainHandItem().shrink(1);
                    itemFoundAndConsumed = true;
                } else if (player.getOffhandItem().is(ModItems.SOUL_CHANGER)){
                    player.getOffhandItem().shrink(1);
                    itemFoundAndConsumed = true;
                } else {
                    // Scans slots by index and stops at the first matching stack; the break makes
                    // sure exactly one item is removed, even when several slots hold soul
                    // changers.
                    for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
                        ItemStack stack = player.getInventory().getItem(i);
                        if (stack.is(ModItems.SOUL_CHANGER)) {
                            stack.shrink(1);
                            itemFoundAndConsumed = true;
                            break;
                        }
                    }
                }
                // Without an item, the method returns before any skill change or config sync
                // happens.
                if (!itemFoundAndConsumed) {
                    player.sendSystemMessage(Component.literal("Soul changer not detected, please verify it is in your inventory, if the issue persists please contact the admins"));
                    return;
                }
                // Only four abilities are accepted; any other value, AVATAR included, falls to
                // default and leaves the skill unchanged, and by this point the item has already
                // been taken.
                switch (ability){
                    case PlayerAbility.STRENGTH -> AvatarComponents.ABILITY_DATA.get(player).setPlayerSkill(PlayerAbility.STRENGTH);
                    case PlayerAbility.RESISTANCE -> AvatarComponents.ABILITY_DATA.get(player).setPlayerSkill(PlayerAbility.RESISTANCE);
                    case PlayerAbility.AGILITY -> AvatarComponents.ABILITY_DATA.get(player).setPlayerSkill(PlayerAbility.AGILITY);
                    case PlayerAbility.VISION -> AvatarComponents.ABILITY_DATA.get(player).setPlayerSkill(PlayerAbility.VISION);
                    default -> player.sendSystemMessage(Component.literal("Invalid ability selected, please contact the admins if you see this message (probably you tried cheat the system, its not that easy lol)"));
                }
                // Runs after both the matched cases and the default case, so the client is
                // resynced even when the selection was rejected.
                NetworkingUtils.syncConfigToPlayer(player);
            });
        });
    }
}
