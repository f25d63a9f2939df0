/*
 * Registers the mod's chat commands with the server's Brigadier dispatcher. Operators can set or
 * re-roll a player's ability, set souls, clear power cooldowns, reload the world config, hand the
 * avatar to a random online player and drop a tracked mace. Any player can read their own ability
 * and souls, withdraw souls as items and view credits. Each handler reads or writes per-player
 * component data through AvatarComponents. After a change, setability, setsouls and randomiseskill
 * also call NetworkingUtils.syncConfigToPlayer for the affected player.
 */
package taltefen.javatarsmp;

import taltefen.javatarsmp.cca_components.AbilityComponent;
import taltefen.javatarsmp.cca_components.AvatarComponents;
import taltefen.javatarsmp.cca_components.PowersComponent;
import taltefen.javatarsmp.cca_components.SoulPointsComponent;
import taltefen.javatarsmp.config.WorldConfigManager;
import taltefen.javatarsmp.data.MaceTracker;
import taltefen.javatarsmp.networking.NetworkingUtils;
import taltefen.javatarsmp.utils.ModUtils;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.net.URI;
import java.util.List;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class Commands {

    /**
     * Must be called during mod initialisation, before the server builds its command tree;
     * JAvatarSMP.onInitialize does this. The lambda only runs when the dispatcher is populated,
     * and each run adds every command below.
     */
    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            dispatcher.register(
                    net.minecraft.commands.Commands.literal("setability")
                            .requires(source -> net.minecraft.commands.Commands.LEVEL_GAMEMASTERS.check(source.permissions())) // Requires OP level 2
                            .then(net.minecraft.commands.Commands.argument("target", EntityArgument.player())
                                    .then(net.minecraft.commands.Commands.argument("power", StringArgumentType.word())
                                            .suggests((context, builder) ->
                                                    SharedSuggestionProvider.suggest(List.of("STRENGTH", "RESISTANCE", "AGILITY", "VISION", "AVATAR", "NONE"), builder))
                                            .executes(context -> {
                                                // word() accepts any unquoted token, so the
                                                // suggestion list is only a hint; the real check is
                                                // the lookup that follows.
                                                String skillStr = StringArgumentType.getString(context, "power");
                                                ServerPlayer targetPlayer = EntityArgument.getPlayer(context, "target");

                                                // The search compares case-insensitively against
                                                // every PlayerAbility constant, so "agility"
                                                // resolves to AGILITY. If nothing matches, skill
                                                // stays null, which selects the error branch.
                                                PlayerAbility skill = null;
                                                for (PlayerAbility s : PlayerAbility.values()) {
                                                    if (s.name().equalsIgnoreCase(skillStr)) {
                                                        skill = s;
                                                        break;
                                                    }
                                                }
                                                if (skill == null) {
                                                    // A return of 0 tells Brigadier the command failed;
                                                    // the false flag keeps the reply with the sender
                                                    // instead of also relaying it to other operators.
                                                    context.getSource().sendSuccess(() -> Component.literal(
                                                            "Invalid power: " + skillStr + ". Valid skills are: strength, agility, resistance, avatar."
                                                    ), false);
                                                    return 0;
                                                }

                                                // The ability is stored on the target's component,
                                                // then the sync call runs for that same player so
                                                // their side receives the new value.
                                                AvatarComponents.ABILITY_DATA.get(targetPlayer).setPlayerSkill(skill);

                                                NetworkingUtils.syncConfigToPlayer(targetPlayer);

                                                // skill is reassigned inside the loop and so is not
                                                // effectively final; this copy is what lets the
                                                // message lambda capture it.
                                                PlayerAbility finalSkill = skill;
                                                // Passing true also shows the message to other
                                                // operators and the server log, as every successful
                                                // change in this class does.
                                                context.getSource().sendSuccess(() -> Component.literal(
                                                        "Set Skill of " + targetPlayer.getName().getString() + " to: " + finalSkill.name()
                                                ), true);
                                                return 1;
                                            }))
                            )
            );

            dispatcher.register(
                    net.minecraft.commands.Commands.literal("resetcooldown")
                            .requires(source -> net.minecraft.commands.Commands.LEVEL_GAMEMASTERS.check(source.permissions())) // Requires OP level 2
                            .executes(context -> {
                                // The bare form acts on the command's own player and clears all of
                                // their cooldowns at once.
                                ServerPlayer player = context.getSource().getPlayer();
                                AvatarComponents.POWERS.get(player).resetCooldowns();

                                context.getSource().sendSuccess(() -> Component.literal("Reset cooldowns for yourself!"), true);
                                return 1;
                            }).then(net.minecraft.commands.Commands.argument("target", EntityArgument.player())
                                    .then(net.minecraft.commands.Commands.argument("power", StringArgumentType.word())
                            .suggests((context, builder) ->
                                    SharedSuggestionProvider.suggest(List.of("STRENGTH", "RESISTANCE", "AGILITY", "VISION"), builder))
                            .executes(context -> {
                                // The targeted form needs both a player and a power name, and it
                                // touches only that one power's cooldown.
                                String powerStr = StringArgumentType.getString(context, "power");
                                ServerPlayer targetPlayer = EntityArgument.getPlayer(context, "target");

                                // This is the same case-insensitive lookup as setability, but over
                                // PowerType, so AVATAR and NONE find no match here; "vision"
                                // resolves to VISION.
                                PowerType power = null;
                                for (PowerType s : PowerType.values()) {
                                    if (s.name().equalsIgnoreCase(powerStr)) {
                                        power = s;
                                        break;
                                    }
                                }
                                if (power == null) {
                                    context.getSource().sendSuccess(() -> Component.literal(
                                            "Invalid power: " + powerStr + ". Valid skills are: strength, agility, resistance, avatar."
                                    ), false);
                                    return 0;
                                }

                                // Setting 0 leaves the other powers' cooldowns running, unlike
                                // resetCooldowns(). No sync call follows this change.
                                AvatarComponents.POWERS.get(targetPlayer).setCooldown(power, 0);

                                context.getSource().sendSuccess(() -> Component.literal(
                                        "Set cooldown for " + targetPlayer.getName().getString() + " for power " + powerStr + " to 0!"
                                ), true);
                                return 1;
                            })))
            );

            dispatcher.register(
            net.minecraft.commands.Commands.literal("setsouls")
                    .requires(source -> net.minecraft.commands.Commands.LEVEL_GAMEMASTERS.check(source.permissions())) // Requires OP level 2
                    .then(net.minecraft.commands.Commands.argument("target", EntityArgument.player())
                            .then(net.minecraft.commands.Commands.argument("souls", IntegerArgumentType.integer())
                                    .executes(context -> {
                                        // Any int, including 0 and negatives, goes straight to
                                        // setSouls; the min_souls limit that withdraw enforces is
                                        // not checked here.
                                        int souls = IntegerArgumentType.getInteger(context, "souls");
                                        ServerPlayer targetPlayer = EntityArgument.getPlayer(context, "target");
                                        AvatarComponents.SOUL_POINTS_DATA.get(targetPlayer).setSouls(souls);

                                        NetworkingUtils.syncConfigToPlayer(targetPlayer);

                                        context.getSource().sendSuccess(() -> Component.literal(
                                                "Set Souls of " + targetPlayer.getName().getString() + " to: " + souls
                                        ), true);
                                        return 1;
                                    }))
            ));

            dispatcher.register(
                    net.minecraft.commands.Commands.literal("randomiseskill")
                            .requires(source -> net.minecraft.commands.Commands.LEVEL_GAMEMASTERS.check(source.permissions())) // Requires OP level 2
                            .executes(context -> {
                                // The component re-rolls the executing player's ability. The reply
                                // reads getPlayerSkill() after randomiseSkill() returns, so it
                                // shows the new result.
                                ServerPlayer player = context.getSource().getPlayer();
                                AbilityComponent abilityComponent = AvatarComponents.ABILITY_DATA.get(player);
                                abilityComponent.randomiseSkill();

                                NetworkingUtils.syncConfigToPlayer(player);

                                context.getSource().sendSuccess(() -> Component.literal("Randomised your skill to: " + abilityComponent.getPlayerSkill().name()), true);
                                return 1;
                            })
                            .then(net.minecraft.commands.Commands.argument("target", EntityArgument.player())
                                    .executes(context -> {
                                        // This does the same as the bare form, but for the named
                                        // player, whose ability is re-rolled and synced.
                                        ServerPlayer target = EntityArgument.getPlayer(context, "target");
                                        AbilityComponent abilityComponent = AvatarComponents.ABILITY_DATA.get(target);
                                        abilityComponent.randomiseSkill();

                                        NetworkingUtils.syncConfigToPlayer(target);

                                        context.getSource().sendSuccess(() -> Component.literal("Set Skill of " + target.getName().getString() + " to: " + abilityComponent.getPlayerSkill().name()), true);
                                        return 1;
                                    })
                            )
            );

            dispatcher.register(
                    net.minecraft.commands.Commands.literal("getsouls")
                            .executes(context -> {
                                // The base node has no requires, so any player can query their own
                                // count.
                                ServerPlayer player = context.getSource().getPlayer();
                                context.getSource().sendSuccess(() -> Component.literal("You have " + AvatarComponents.SOUL_POINTS_DATA.get(player).getSouls() + " souls!"), false);
                                return 1;
                            })
                            .then(net.minecraft.commands.Commands.argument("target", EntityArgument.player())
                                    .requires(source -> net.minecraft.commands.Commands.LEVEL_GAMEMASTERS.check(source.permissions())) // Requires OP level 2
                                    .executes(context -> {
                                        // The OP check sits on the child argument node, so
                                        // non-operators can run getsouls on its own but not with a
                                        // target.
                                        ServerPlayer target = EntityArgument.getPlayer(context, "target");
                                        context.getSource().sendSuccess(() -> Component.literal(target.getName().getString() + " has " + AvatarComponents.SOUL_POINTS_DATA.get(target).getSouls() + " souls!"), false);
                                        return 1;
                                    })
                            )
            );

            dispatcher.register(
                    net.minecraft.commands.Commands.literal("getability")
                            .executes(context -> {
                                // Like getsouls, reading your own ability needs no permission;
                                // only the targeted child is gated.
                                ServerPlayer player = context.getSource().getPlayer();
                                context.getSource().sendSuccess(() -> Component.literal("You have the skill: " + AvatarComponents.ABILITY_DATA.get(player).getPlayerSkill().name()).withStyle(ChatFormatting.GOLD), false);
                                return 1;
                            })
                            .then(net.minecraft.commands.Commands.argument("target", EntityArgument.player())
                                    .requires(source -> net.minecraft.commands.Commands.LEVEL_GAMEMASTERS.check(source.permissions())) // Requires OP level 2
                                    .executes(context -> {
                                        // This reads the named player's stored ability without
                                        // changing it.
                                        ServerPlayer target = EntityArgument.getPlayer(context, "target");
                                        context.getSource().sendSuccess(() -> Component.literal(target.getName().getString() + " has the skill: " + AvatarComponents.ABILITY_DATA.get(target).getPlayerSkill().name()).withStyle(ChatFormatting.GOLD), false);
                                        return 1;
                                    })
                            )
            );

            dispatcher.register(
                    net.minecraft.commands.Commands.literal("abilityinfo")
                            .executes(context -> {
                                // Both values are read from the caller's components in one reply,
                                // with no permission check.
                                ServerPlayer player = context.getSource().getPlayer();
                                context.getSource().sendSuccess(() -> Component.literal("Your skill is: " + AvatarComponents.ABILITY_DATA.get(player).getPlayerSkill().name() + ", you have " + AvatarComponents.SOUL_POINTS_DATA.get(player).getSouls() + " souls!").withStyle(ChatFormatting.GOLD), false);
                                return 1;
                            })
            );

            dispatcher.register(
            net.minecraft.commands.Commands.literal("avatarsmpcredits")
                    .executes(context -> {
                        // The credits reply is built from styled components: two underlined names,
                        // each opening a web page when clicked. The false flag keeps it private to
                        // the sender.
                        context.getSource().sendSuccess(() -> Component.literal("JavatarSMP created by ").withStyle(ChatFormatting.GOLD)
                        .append(Component.literal("Mod Author").withStyle(ChatFormatting.GOLD).withStyle((style) -> style.withUnderlined(true)
                                .withClickEvent(new ClickEvent.OpenUrl(URI.create("https://author.example/@ModAuthor")))))
                        .append(Component.literal(" for ").withStyle(ChatFormatting.GOLD))
                        .append(Component.literal("Sam Player").withStyle(ChatFormatting.GOLD).withStyle((style) -> style.withUnderlined(true)
                                .withClickEvent(new ClickEvent.OpenUrl(URI.create("https://partner.example/@SamPlayer")))))
                        , false);
                        return 1;
                    })
            );

            dispatcher.register(
                    net.minecraft.commands.Commands.literal("resetcooldowns")
                            .requires(source -> net.minecraft.commands.Commands.LEVEL_GAMEMASTERS.check(source.permissions())) // Requires OP level 2
                            .then(net.minecraft.commands.Commands.argument("target", EntityArgument.player())
                                    .executes(context -> {
                                        // Unlike the targeted resetcooldown, this clears all of
                                        // the target's cooldowns through resetCooldowns().
                                        ServerPlayer target = EntityArgument.getPlayer(context, "target");
                                        AvatarComponents.POWERS.get(target).resetCooldowns();
                                        context.getSource().sendSuccess(() -> Component.literal("Reset cooldowns for " + target.getName().getString() + "!"), true);
                                        return 1;
                                    })
                            )
            );

            dispatcher.register(
                    net.minecraft.commands.Commands.literal("refreshconfig")
                            .requires(source -> net.minecraft.commands.Commands.LEVEL_GAMEMASTERS.check(source.permissions())) // Requires OP level 2
                            .executes(context -> {
                                MinecraftServer server = context.getSource().getServer();

                                // This is the same loadConfig call the server makes at startup.
                                // Nothing here sends the reloaded values to connected players.
                                WorldConfigManager.loadConfig(server);

                                context.getSource().sendSuccess(() -> Component.literal("Configuration should be reloaded from disk! (command not tested)"), true);
                                return 1;
                            })
            );

            dispatcher.register(
                    net.minecraft.commands.Commands.literal("randomiseavatar")
                            .requires(source -> net.minecraft.commands.Commands.LEVEL_GAMEMASTERS.check(source.permissions())) // Requires OP level 2
                            .executes(context -> {
                                // The false argument is passed through unchanged, and the command
                                // returns 1 whatever happens inside that call.
                                ModUtils.giveAvatarToRandomPlayer(context.getSource().getServer(), false);

                                context.getSource().sendSuccess(
                                        () -> Component.literal("Randomised avatar to random online player").withStyle(ChatFormatting.GOLD)
                                                .append(Component.literal("WARNING: DOES NOT REMOVE AVATAR IF ANYONE HAS IT BEFORE").withStyle(ChatFormatting.RED)),
                                        true);
                                return 1;
                            })
            );

            dispatcher.register(
                    net.minecraft.commands.Commands.literal("withdraw")
                            .executes(context -> {
                                Player player = context.getSource().getPlayer();
                                // Refusing when souls <= min_souls keeps the balance at or above
                                // min_souls after one decrement: with min_souls 0, a player with 1
                                // soul may withdraw and is left with 0.
                                if (AvatarComponents.SOUL_POINTS_DATA.get(player).getSouls() <= WorldConfigManager.INSTANCE.general.min_souls) {
                                    context.getSource().sendSuccess(
                                            () -> Component.literal("Not enough souls to withdraw").withStyle(ChatFormatting.RED), false
                                    );
                                    return 0;
                                }
                                // The soul item is handed out before the count drops; the reply
                                // then reads the already decremented count.
                                ModUtils.giveSoulItemToPlayer(player, 1);
                                AvatarComponents.SOUL_POINTS_DATA.get(player).decrement();

                                context.getSource().sendSuccess(
                                        () -> Component.literal("Withdrew 1 soul, current souls: " + AvatarComponents.SOUL_POINTS_DATA.get(player).getSouls()).withStyle(ChatFormatting.GREEN), false
                                );
                                return 1;
                            }).then(net.minecraft.commands.Commands.argument("amount", IntegerArgumentType.integer())
                                    .executes(context -> {
                                        Player player = context.getSource().getPlayer();
                                        int amount = IntegerArgumentType.getInteger(context, "amount");

                                        // Zero and negative amounts are rejected first, so the
                                        // balance check below only ever subtracts a positive
                                        // number.
                                        if (amount <= 0) {
                                            context.getSource().sendSuccess(
                                                    () -> Component.literal("Amount must be greater than 0").withStyle(ChatFormatting.RED), false
                                            );
                                            return 0;
                                        }

                                        // Landing exactly on min_souls is allowed: with 5 souls
                                        // and min_souls 0, amount 5 leaves 0 and passes, while
                                        // amount 6 leaves -1 and is refused. For amount 1 this
                                        // equals the bare form's <= test.
                                        if (AvatarComponents.SOUL_POINTS_DATA.get(player).getSouls() - amount < WorldConfigManager.INSTANCE.general.min_souls) {
                                            context.getSource().sendSuccess(
                                                    () -> Component.literal("Not enough souls to withdraw").withStyle(ChatFormatting.RED), false
                                            );
                                            return 0;
                                        }

                                        // The player gets amount items first, then the count is
                                        // decremented by that same amount.
                                        ModUtils.giveSoulItemToPlayer(player, amount);
                                        AvatarComponents.SOUL_POINTS_DATA.get(player).decrement(amount);

                                        context.getSource().sendSuccess(
                                                () -> Component.literal("Withdrew " + amount + " souls, current souls: " + AvatarComponents.SOUL_POINTS_DATA.get(player).getSouls()).withStyle(ChatFormatting.GREEN), false
                                        );
                                        return 1;
                                    })
                            )
            );

            dispatcher.register(
                    net.minecraft.commands.Commands.literal("removemace")
                            .requires(source -> net.minecraft.commands.Commands.LEVEL_GAMEMASTERS.check(source.permissions())) // Requires OP level 2
                            .then(net.minecraft.commands.Commands.argument("id", IntegerArgumentType.integer())
                                    .executes(context -> {
                                        // Any int id is forwarded to MaceTracker.removeActiveMace,
                                        // and the command returns 1 without checking whether that
                                        // id was tracked.
                                        int id = IntegerArgumentType.getInteger(context, "id");
                                        MaceTracker.removeActiveMace(id);
                                        context.getSource().sendSuccess(() -> Component.literal("Removed mace with id: " + id + " from the json, if it exists in the world it was only removed in the json").withStyle(ChatFormatting.GREEN), true);
                                        return 1;
                                    })
                            )
            );
        });
    }
}
