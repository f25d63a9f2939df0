package taltefen.javatarsmp.client;

import taltefen.javatarsmp.PlayerAbility;
import taltefen.javatarsmp.client.particles.AvatarClientParticles;
import taltefen.javatarsmp.config.AvatarWorldConfig;
import taltefen.javatarsmp.networking.ConfigSyncPayload;

import com.google.gson.Gson;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

public class JAvatarSMPClient implements ClientModInitializer {

    // The client's personal memory of the server's config
    public static AvatarWorldConfig.General syncedGeneralConfig;
    public static Object syncedAbilityConfig; // We use 'Object' because it could be Strength, Resistance, etc.
    /**
     * Starts as NONE. The ability config stays null until the server's first sync.
     */
    public static PlayerAbility activeAbility = PlayerAbility.NONE;

    @Override
    public void onInitializeClient() {

        // Listen for the config arriving from the server
        ClientPlayNetworking.registerGlobalReceiver(ConfigSyncPayload.ID, (payload, context) -> {
            // Packets arrive off the main thread. Running the update on the client thread, which
            // also draws the HUD, means a frame never sees a new ability paired with an old
            // config.
            context.client().execute(() -> {
                Gson gson = new Gson();
                // Unpack the JSON text and convert it back into Java objects
                syncedGeneralConfig = gson.fromJson(payload.generalJson(), AvatarWorldConfig.General.class);
                activeAbility = payload.ability();

                // Figure out which config page to unpack based on the ability!
                switch (activeAbility) {
                    case STRENGTH -> syncedAbilityConfig = gson.fromJson(payload.abilityJson(), AvatarWorldConfig.Abilities.Strength.class);
                    case RESISTANCE -> syncedAbilityConfig = gson.fromJson(payload.abilityJson(), AvatarWorldConfig.Abilities.Resistance.class);
                    case AGILITY -> syncedAbilityConfig = gson.fromJson(payload.abilityJson(), AvatarWorldConfig.Abilities.Agility.class);
                    case VISION -> syncedAbilityConfig = gson.fromJson(payload.abilityJson(), AvatarWorldConfig.Abilities.Vision.class);
                    case AVATAR -> syncedAbilityConfig = gson.fromJson(payload.abilityJson(), AvatarWorldConfig.Abilities.Avatar.class);
                    case NONE -> syncedAbilityConfig = null;
                }

                // Let's just check the console to make sure it worked!
                System.out.println("Synced config! Current ability: " + activeAbility);
            });
        });

        ModClientEvents.register();

        // Registers the keybindings
        Keybinding.register();

        AvatarClientParticles.register();

        // Registers the HUD
        AbilityHudOverlay.register();
    }
}
