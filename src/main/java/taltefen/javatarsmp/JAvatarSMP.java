/*
 * Mod entry point that Fabric runs at load. It registers network payload types in both directions,
 * hooks server start and stop to load and save world data, then registers event handlers,
 * commands, status effects, particles, components and items. The server sends one payload type to
 * clients, and clients send six: four for powers, one for the jump toggle and one for button
 * clicks.
 */
package taltefen.javatarsmp;

import taltefen.javatarsmp.components.MaceComponents;
import taltefen.javatarsmp.config.WorldConfigManager;
import taltefen.javatarsmp.data.AbilityDataManager;
import taltefen.javatarsmp.data.MaceTracker;
import taltefen.javatarsmp.effects.AvatarStatusEffects;
import taltefen.javatarsmp.events.CombatEvents;
import taltefen.javatarsmp.events.PlayerEvents;
import taltefen.javatarsmp.events.PowerEvents;
import taltefen.javatarsmp.items.ModItems;
import taltefen.javatarsmp.networking.ButtonClickPayload;
import taltefen.javatarsmp.networking.ConfigSyncPayload;
import taltefen.javatarsmp.networking.agility_powerC2S;
import taltefen.javatarsmp.networking.agility_toggle_jumpC2S;
import taltefen.javatarsmp.networking.resistance_powerC2S;
import taltefen.javatarsmp.networking.strength_powerC2S;
import taltefen.javatarsmp.networking.vision_powerC2S;
import taltefen.javatarsmp.particles.AvatarParticles;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JAvatarSMP implements ModInitializer {
	/**
	 * This namespace id also names the logger.
	 */
	public static final String MOD_ID = "javatarsmp";

	// This logger is used to write text to the console and the log file.
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		// Config sync and power networking
		PayloadTypeRegistry.clientboundPlay().register(ConfigSyncPayload.ID, ConfigSyncPayload.CODEC);

		// Each serverbound type is paired with its codec so the server can decode the packet a
		// client sends for that power.
		PayloadTypeRegistry.serverboundPlay().register(strength_powerC2S.ID, strength_powerC2S.CODEC);
		PayloadTypeRegistry.serverboundPlay().register(resistance_powerC2S.ID, resistance_powerC2S.CODEC);
		PayloadTypeRegistry.serverboundPlay().register(agility_powerC2S.ID, agility_powerC2S.CODEC);
		PayloadTypeRegistry.serverboundPlay().register(vision_powerC2S.ID, vision_powerC2S.CODEC);
		PayloadTypeRegistry.serverboundPlay().register(agility_toggle_jumpC2S.ID, agility_toggle_jumpC2S.CODEC);

		// Button handling networking
		PayloadTypeRegistry.serverboundPlay().register(ButtonClickPayload.ID, ButtonClickPayload.CODEC);

		// On each start the config loads first, then AbilityDataManager and MaceTracker
		// initialise, each receiving the starting server.
		ServerLifecycleEvents.SERVER_STARTING.register(server -> {
			WorldConfigManager.loadConfig(server);
			AbilityDataManager.init(server);
			MaceTracker.init(server);
		});

		ServerLifecycleEvents.SERVER_STOPPING.register(server -> {
			// Only the config is saved on stop; ability and mace data are not saved here.
			WorldConfigManager.saveConfig(server);
		});

        // These registrations run once at mod initialisation, before any server starts.
        PlayerEvents.register();
		Commands.register();
		CombatEvents.register();
		PowerEvents.register();
		AvatarStatusEffects.register();
		AvatarParticles.register();
		MaceComponents.initialize();
        ModItems.initialize();
    }
}
