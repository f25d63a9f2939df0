/*
 * Builds one ConfigSyncPayload holding the world's general settings and the settings of the
 * player's own ability, each turned into JSON with Gson, and sends it to that player. The ability
 * comes from the player's ability component; if it is null, the component first randomises a skill
 * and the skill is read again.
 */
package taltefen.javatarsmp.networking;

import taltefen.javatarsmp.PlayerAbility;
import taltefen.javatarsmp.cca_components.AbilityComponent;
import taltefen.javatarsmp.cca_components.AvatarComponents;
import taltefen.javatarsmp.config.WorldConfigManager;

import com.google.gson.Gson;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.level.ServerPlayer;

public class NetworkingUtils {
    public static void syncConfigToPlayer(ServerPlayer player) {
        PlayerAbility ability = AvatarComponents.ABILITY_DATA.get(player).getPlayerSkill();
        Gson gson = new Gson();
        String generalJson = gson.toJson(WorldConfigManager.INSTANCE.general);
        // Players without a skill get a random one before syncing
        if (ability == null) {
            AvatarComponents.ABILITY_DATA.get(player).randomiseSkill();
            // Read again because the local variable still holds the earlier null.
            ability = AvatarComponents.ABILITY_DATA.get(player).getPlayerSkill();
        }
        String abilityJson = switch (ability) {
            case STRENGTH -> gson.toJson(WorldConfigManager.INSTANCE.abilities.strength);
            case RESISTANCE -> gson.toJson(WorldConfigManager.INSTANCE.abilities.resistance);
            case AGILITY -> gson.toJson(WorldConfigManager.INSTANCE.abilities.agility);
            case VISION -> gson.toJson(WorldConfigManager.INSTANCE.abilities.vision);
            case AVATAR -> gson.toJson(WorldConfigManager.INSTANCE.abilities.avatar);
            // NONE has no settings block, so an empty JSON object stands in for it.
            case NONE -> "{}";
        };

        ConfigSyncPayload payload = new ConfigSyncPayload(generalJson, ability, abilityJson);
        ServerPlayNetworking.send(player, payload);
    }
}
