/*
 * Registers five key mappings under one category, plus a client tick handler that turns each press
 * into a payload sent to the server. The tick handler reads the static key fields that register
 * assigns, so register must run before ticks are processed, and it only hooks the handler after
 * all five are set. The arrow keys default to the strength, resistance, agility and vision powers,
 * and B defaults to the agility jump toggle.
 */
package taltefen.javatarsmp.client;

import taltefen.javatarsmp.networking.agility_powerC2S;
import taltefen.javatarsmp.networking.agility_toggle_jumpC2S;
import taltefen.javatarsmp.networking.resistance_powerC2S;
import taltefen.javatarsmp.networking.strength_powerC2S;
import taltefen.javatarsmp.networking.vision_powerC2S;

import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;

public class Keybinding {
    public static KeyMapping strengthPowerKeybinds;
    public static KeyMapping resistancePowerKeybinds;
    public static KeyMapping agilityPowerKeybinds;
    public static KeyMapping visionPowerKeybinds;
    public static KeyMapping toggleJumpBoostKeybinds;

    /**
     * Groups the five mappings under a single heading in the controls list.
     */
    public static KeyMapping.Category AVATAR_CATEGORY = new KeyMapping.Category(Identifier.fromNamespaceAndPath("javatarsmp", "keys"));

    /**
     * Package-private; called from the client initializer, and it must run only once, since each
     * call registers the mappings and the tick handler again.
     */
    static void register(){

        // The first argument is a translation key for the controls menu; the default binding is
        // only a starting key that players can change.
        strengthPowerKeybinds = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.javatarsmp.strength_power",
                InputConstants.Type.KEYSYM,
                InputConstants.KEY_LEFT,
                AVATAR_CATEGORY));

        resistancePowerKeybinds = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.javatarsmp.resistance_power",
                InputConstants.Type.KEYSYM,
                InputConstants.KEY_UP,
                AVATAR_CATEGORY));

        agilityPowerKeybinds = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.javatarsmp.agility_power",
                InputConstants.Type.KEYSYM,
                InputConstants.KEY_RIGHT,
                AVATAR_CATEGORY));

        visionPowerKeybinds = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.javatarsmp.vision_power",
                InputConstants.Type.KEYSYM,
                InputConstants.KEY_DOWN,
                AVATAR_CATEGORY));

        toggleJumpBoostKeybinds = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.javatarsmp.toggle_jump_boost",
                InputConstants.Type.KEYSYM,
                InputConstants.KEY_B,
                AVATAR_CATEGORY));

        // Called last so that every key field is non-null before the tick handler can read it.
        registerKeyInputs();
    }

    private static void registerKeyInputs() {
        // Runs once at the end of each client tick.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // consumeClick returns true once for each press queued since the last tick, so the
            // while loop sends one payload per press; with two quick presses in one tick, two
            // payloads are sent.
            while (strengthPowerKeybinds.consumeClick()) {
                // Clicks are consumed even when there is no player, so presses made without a
                // world are discarded rather than replayed later.
                if (client.player != null) {
                    ClientPlayNetworking.send(new strength_powerC2S());
                }
            }
            while (resistancePowerKeybinds.consumeClick()) {
                if (client.player != null) {
                    ClientPlayNetworking.send(new resistance_powerC2S());
                }
            }
            while (agilityPowerKeybinds.consumeClick()) {
                if (client.player != null) {
                    ClientPlayNetworking.send(new agility_powerC2S());
                }
            }
            while (visionPowerKeybinds.consumeClick()) {
                if (client.player != null) {
                    ClientPlayNetworking.send(new vision_powerC2S());
                }
            }
            // B sends the agility jump toggle payload, which is separate from the agility power
            // sent by the right arrow key.
            while (toggleJumpBoostKeybinds.consumeClick()) {
                if (client.player != null) {
                    ClientPlayNetworking.send(new agility_toggle_jumpC2S());
                }
            }
        });
    }
}
