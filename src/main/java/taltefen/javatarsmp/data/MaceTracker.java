package taltefen.javatarsmp.data;

import taltefen.javatarsmp.JAvatarSMP;
import taltefen.javatarsmp.config.WorldConfigManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.storage.LevelResource;

public class MaceTracker {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static File dataFile;

    /**
     * The field names are the JSON keys in javatarsmp_maces.json.
     */
    private static class TrackerData {
        int global_counter = 0;
        Map<Integer, UUID> active_maces = new HashMap<>();
    }

    private static TrackerData data = new TrackerData();

    public static void init(MinecraftServer server) {
        File worldDir = server.getWorldPath(LevelResource.ROOT).toFile();
        dataFile = new File(worldDir, "javatarsmp_maces.json");
        load();
    }

    public static void load() {
        if (!dataFile.exists()) {
            data = new TrackerData();
            save();
            return;
        }
        try (Reader reader = new FileReader(dataFile)) {
            data = GSON.fromJson(reader, TrackerData.class);
            if (data == null) data = new TrackerData();
        } catch (Exception e) {
            // On a read failure, the data held before stays in use, and the file is left alone so
            // no save writes that data over the maces it still holds.
            JAvatarSMP.LOGGER.error("Failed to load mace tracker", e);
            dataFile = null;
        }
    }

    public static void save() {
        if (dataFile == null) return;
        try (Writer writer = new FileWriter(dataFile)) {
            GSON.toJson(data, writer);
        } catch (Exception e) {
            JAvatarSMP.LOGGER.error("Failed to save mace tracker", e);
        }
    }

    // Checks if a new mace can be crafted under the configured limit
    public static boolean canCraftMore() {
        return data.active_maces.size() < WorldConfigManager.INSTANCE.general.mace_limit;
    }

    // Gives a new, unique number to every mace ever crafted
    public static int generateNewId() {
        // Ids start at 1 and are never reused, because the counter only grows and removing a mace
        // leaves it alone. It is saved before returning, so the new value is on disk before the id
        // is used.
        data.global_counter++;
        save();
        return data.global_counter;
    }

    // Updates who currently owns the mace
    public static void updateOwner(int maceId, UUID newOwner) {
        // This also adds an id not yet tracked, and that id counts toward mace_limit in
        // canCraftMore.
        data.active_maces.put(maceId, newOwner);
        save();
        JAvatarSMP.LOGGER.info("Mace #" + maceId + " is now owned by " + newOwner);
    }

    // Frees the slot of a destroyed mace
    public static void removeActiveMace(int maceId) {
        // Saves only when the id was actually tracked.
        if (data.active_maces.remove(maceId) != null) {
            save();
            JAvatarSMP.LOGGER.info("Mace #" + maceId + " was destroyed. Slot freed.");
        }
    }
}
