/*
 * Keeps each player's PlayerAbility in a map keyed by UUID and mirrors the whole map to a JSON
 * file in the world's root folder. init must run first: it sets the file and loads it, and until
 * then, or after a failed load, save does nothing and changes stay in memory only. Each setAbility
 * rewrites the full file.
 */
package taltefen.javatarsmp.data;

import taltefen.javatarsmp.JAvatarSMP;
import taltefen.javatarsmp.PlayerAbility;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.storage.LevelResource;

public class AbilityDataManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static File dataFile;
    private static Map<UUID, PlayerAbility> playerAbilities = new HashMap<>();

    public static void init(MinecraftServer server) {
        File worldDir = server.getWorldPath(LevelResource.ROOT).toFile();
        dataFile = new File(worldDir, "javatarsmp_abilities.json");
        load();
    }

    public static void load() {
        // No file yet means no player has an ability; once init has set dataFile, the first
        // setAbility creates the file.
        if (dataFile == null || !dataFile.exists()) {
            playerAbilities = new HashMap<>();
            return;
        }

        try (Reader reader = new FileReader(dataFile)) {
            // TypeToken keeps the generic Map type for Gson
            Type type = new TypeToken<Map<UUID, PlayerAbility>>(){}.getType();
            // Gson rebuilds the UUID keys from their string form in the JSON object.
            playerAbilities = GSON.fromJson(reader, type);
            
            // Safety check in case the file is completely empty
            if (playerAbilities == null) {
                playerAbilities = new HashMap<>();
            }

            JAvatarSMP.LOGGER.info("Loaded player abilities from JSON.");
        } catch (Exception e) {
            JAvatarSMP.LOGGER.error("Failed to load javatarsmp_abilities.json", e);
            // A read failure also starts empty. The file is then left alone, so no save writes
            // that map over the abilities it still holds.
            playerAbilities = new HashMap<>();
            dataFile = null;
        }
    }

    public static void save() {
        if (dataFile == null) return;
        try (Writer writer = new FileWriter(dataFile)) {
            GSON.toJson(playerAbilities, writer);
        } catch (Exception e) {
            JAvatarSMP.LOGGER.error("Failed to save javatarsmp_abilities.json", e);
        }
    }

    public static PlayerAbility getAbility(UUID uuid) {
        // Returns null for a player with no stored ability, so callers must handle that.
        return playerAbilities.get(uuid);
    }

    public static void setAbility(UUID uuid, PlayerAbility ability) {
        // Replaces any ability stored earlier for that UUID.
        playerAbilities.put(uuid, ability);
        save(); // Persist immediately on every change
    }
}
