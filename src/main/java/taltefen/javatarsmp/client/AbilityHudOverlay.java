/*
 * Registers a HUD element that draws cooldown rows for the player's active ability near the
 * top-left corner of the screen. Every frame it reads state that the config-sync receiver in
 * JAvatarSMPClient fills in (activeAbility, syncedAbilityConfig, syncedGeneralConfig), along with
 * the player's soul and power components. It draws nothing until a config has arrived and the soul
 * count reaches the configured requirement. A single ability gets one row, while AVATAR gets four
 * rows, one per power type, stacked 12 pixels apart. Each row shows the configured power name
 * followed by either the remaining seconds in red or READY in green.
 */
package taltefen.javatarsmp.client;

import taltefen.javatarsmp.PlayerAbility;
import taltefen.javatarsmp.PowerType;
import taltefen.javatarsmp.cca_components.AvatarComponents;
import taltefen.javatarsmp.config.AvatarWorldConfig;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;

public class AbilityHudOverlay {

    /**
     * Called once during client initialization; the lambda it registers runs every time the HUD is
     * drawn.
     */
    public static void register() {
        // Adding the element last in the HUD element list puts it after the other registered
        // elements.
        HudElementRegistry.addLast(
                Identifier.fromNamespaceAndPath("javatarsmp", "ability_hud"),
                (context, tickCounter) -> {
                    Minecraft client = Minecraft.getInstance();
                    // There is no player on menu screens or while a world is loading, and the
                    // component lookups below need one.
                    if (client.player == null) return;
                    // syncedAbilityConfig stays null until the first sync and is set back to null
                    // when the synced ability is NONE, so in both cases the HUD is hidden.
                    if (JAvatarSMPClient.activeAbility == null || JAvatarSMPClient.syncedAbilityConfig == null) return;
                    // The HUD hides while souls are below the requirement; with a requirement of
                    // 3, two souls return here, but three souls pass because the comparison is
                    // strict.
                    if (JAvatarSMPClient.syncedGeneralConfig.required_souls_for_power > AvatarComponents.SOUL_POINTS_DATA.get(client.player).getSouls()) {
                        return;
                    }

                    PlayerAbility skill = JAvatarSMPClient.activeAbility;

                    // Baseline y for the first row; each drawn row adds 12 so that the next row
                    // sits below it.
                    int yOffset = 10;

                    // The ability checks are separate ifs rather than else-ifs, but an enum value
                    // can match only one of them, so only one branch runs per frame.
                    if(skill==PlayerAbility.STRENGTH){

                    // Grab the strength config page directly from the synced object
                    AvatarWorldConfig.Abilities.Strength config = (AvatarWorldConfig.Abilities.Strength) JAvatarSMPClient.syncedAbilityConfig;

                    // Cooldowns are counted in game ticks, which run at 20 per second.
                    int cooldown = AvatarComponents.POWERS.get(client.player).getCooldown(PowerType.STRENGTH);
                    if (cooldown > 0) {
                        // Rounding up keeps a partial second visible: 41 ticks is 2.05 seconds and
                        // shows as 3s, and a single tick left shows 1s rather than 0s.
                        int secondsLeft = (int) Math.ceil(cooldown / 20.0f);
                        // Colors are ARGB with full alpha; the final true draws the text with a
                        // shadow, at x = 10.
                        context.text(client.font, config.power_name + ": " + secondsLeft + "s", 10, yOffset, 0xFFFF0000, true);
                    } else {
                        context.text(client.font, config.power_name + ": READY", 10, yOffset, 0xFF00FF00, true);

                    }
                    yOffset = yOffset + 12;
                    }
                    if(skill==PlayerAbility.RESISTANCE){

                        // Grab the resistance config page directly from the synced object
                        AvatarWorldConfig.Abilities.Resistance config = (AvatarWorldConfig.Abilities.Resistance) JAvatarSMPClient.syncedAbilityConfig;


                        int cooldown = AvatarComponents.POWERS.get(client.player).getCooldown(PowerType.RESISTANCE);
                        if (cooldown > 0) {
                            int secondsLeft = (int) Math.ceil(cooldown / 20.0f);
                            context.text(client.font, config.power_name + ": " + secondsLeft + "s", 10, yOffset, 0xFFFF0000, true);
                        } else {
                            context.text(client.font, config.power_name + ": READY", 10, yOffset, 0xFF00FF00, true);

                        }
                        yOffset = yOffset + 12;
                    }
                    // Same layout as strength and resistance, reading the AGILITY cooldown and the
                    // Agility config's name.
                    if(skill==PlayerAbility.AGILITY){

                        // Grab the agility config page directly from the synced object
                        AvatarWorldConfig.Abilities.Agility config = (AvatarWorldConfig.Abilities.Agility) JAvatarSMPClient.syncedAbilityConfig;

                        int cooldown = AvatarComponents.POWERS.get(client.player).getCooldown(PowerType.AGILITY);
                        if (cooldown > 0) {
                            int secondsLeft = (int) Math.ceil(cooldown / 20.0f);
                            context.text(client.font, config.power_name + ": " + secondsLeft + "s", 10, yOffset, 0xFFFF0000, true);
                        } else {
                            context.text(client.font, config.power_name + ": READY", 10, yOffset, 0xFF00FF00, true);

                        }
                        yOffset = yOffset + 12;
                    }
                    // The VISION branch draws one row the same way, and it does not advance
                    // yOffset.
                    if(skill==PlayerAbility.VISION){
                        // Grab the vision config page directly from the synced object
                        AvatarWorldConfig.Abilities.Vision config = (AvatarWorldConfig.Abilities.Vision) JAvatarSMPClient.syncedAbilityConfig;


                        int cooldown = AvatarComponents.POWERS.get(client.player).getCooldown(PowerType.VISION);
                        if (cooldown > 0) {
                            int secondsLeft = (int) Math.ceil(cooldown / 20.0f);
                            context.text(client.font, config.power_name + ": " + secondsLeft + "s", 10, yOffset, 0xFFFF0000, true);
                        } else {
                            context.text(client.font, config.power_name + ": READY", 10, yOffset, 0xFF00FF00, true);

                        }
                    }
                    // AVATAR reads all four power cooldowns from the same POWERS component and
                    // labels them with the four names in the Avatar config, placing the rows at y
                    // = 10, 22, 34 and 46.
                    if(skill==PlayerAbility.AVATAR){
                        // Grab the avatar config page directly from the synced object
                        AvatarWorldConfig.Abilities.Avatar config = (AvatarWorldConfig.Abilities.Avatar) JAvatarSMPClient.syncedAbilityConfig;


                        // The first Avatar row uses the STRENGTH cooldown with
                        // strength_power_name, then reuses the cooldown variable for each
                        // following power.
                        int cooldown = AvatarComponents.POWERS.get(client.player).getCooldown(PowerType.STRENGTH);
                        if (cooldown > 0) {
                            int secondsLeft = (int) Math.ceil(cooldown / 20.0f);
                            context.text(client.font, config.strength_power_name + ": " + secondsLeft + "s", 10, yOffset, 0xFFFF0000, true);
                        } else {
                            context.text(client.font, config.strength_power_name + ": READY", 10, yOffset, 0xFF00FF00, true);

                        }
                        yOffset = yOffset + 12;

                        cooldown = AvatarComponents.POWERS.get(client.player).getCooldown(PowerType.RESISTANCE);
                        if (cooldown > 0) {
                            int secondsLeft = (int) Math.ceil(cooldown / 20.0f);
                            context.text(client.font, config.resistance_power_name + ": " + secondsLeft + "s", 10, yOffset, 0xFFFF0000, true);
                        } else {
                            context.text(client.font, config.resistance_power_name + ": READY", 10, yOffset, 0xFF00FF00, true);

                        }
                        yOffset = yOffset + 12;

                        cooldown = AvatarComponents.POWERS.get(client.player).getCooldown(PowerType.AGILITY);
                        if (cooldown > 0) {
                            int secondsLeft = (int) Math.ceil(cooldown / 20.0f);
                            context.text(client.font, config.agility_power_name + ": " + secondsLeft + "s", 10, yOffset, 0xFFFF0000, true);
                        } else {
                            context.text(client.font, config.agility_power_name + ": READY", 10, yOffset, 0xFF00FF00, true);

                        }
                        yOffset = yOffset + 12;

                        cooldown = AvatarComponents.POWERS.get(client.player).getCooldown(PowerType.VISION);
                        if (cooldown > 0) {
                            int secondsLeft = (int) Math.ceil(cooldown / 20.0f);
                            context.text(client.font, config.vision_power_name + ": " + secondsLeft + "s", 10, yOffset, 0xFFFF0000, true);
                        } else {
                            context.text(client.font, config.vision_power_name + ": READY", 10, yOffset, 0xFF00FF00, true);

                        }
                    }

                });
    }
}
