/*
 * Loads the settings from a JSON file in the current world's root folder into the shared INSTANCE,
 * falling back to defaults on an empty or unreadable file and writing a default file when none
 * exists. MaceTracker and other callers read INSTANCE directly, so loadConfig must run for a world
 * before its values apply; until then INSTANCE holds defaults.
 */
package taltefen.javatarsmp.config;

import taltefen.javatarsmp.JAvatarSMP;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.storage.LevelResource;

import org.slf4j.Logger;

public class WorldConfigManager {
    private static final Logger LOGGER = JAvatarSMP.LOGGER;
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String CONFIG_NAME = "javatarsmp_config.json";

    /**
     * Replaced, not changed in place, by each load, so a reference kept from before a load goes
     * stale.
     */
    public static AvatarWorldConfig INSTANCE = new AvatarWorldConfig();

    public static void loadConfig(MinecraftServer server) {
        Path configFile = getConfigFile(server);

        if (Files.exists(configFile)) {
            try (Reader reader = Files.newBufferedReader(configFile)) {
                // Keys missing from the file keep their field defaults, because Gson fills an
                // object made by the class's no-argument constructor; keys matching no field are
                // dropped, and the next save leaves them out.
                INSTANCE = GSON.fromJson(reader, AvatarWorldConfig.class);
                // An empty file yields null
                if (INSTANCE == null) {
                    INSTANCE = new AvatarWorldConfig();
                }
                LOGGER.info("Successfully loaded world-specific config for YourMod!");
            } catch (Exception e) {
                LOGGER.error("Failed to load world config! Using defaults.", e);
                INSTANCE = new AvatarWorldConfig(); // Fallback
            }
        } else {
            LOGGER.info("World config not found. Creating default...");
            // Starts from the defaults, not a world loaded earlier, so the world folder gets an
            // editable file.
            INSTANCE = new AvatarWorldConfig();
            saveConfig(server); // Save the default values to the world folder
        }
    }

    public static void saveConfig(MinecraftServer server) {
        Path configFile = getConfigFile(server);
        try (Writer writer = Files.newBufferedWriter(configFile)) {
            GSON.toJson(INSTANCE, writer);
        } catch (Exception e) {
            LOGGER.error("Failed to save world config!", e);
        }
    }

    private static Path getConfigFile(MinecraftServer server) {
        // Root folder of the current world
        Path worldDir = server.getWorldPath(LevelResource.ROOT);
        return worldDir.resolve(CONFIG_NAME);
    }
}
