// Stand-in of Minecraft for this mod: reads saved named values.
package net.minecraft.world.level.storage;

import java.util.Optional;

public interface ValueInput {
    Optional<String> getString(String key);
    Optional<Integer> getInt(String key);
    int getIntOr(String key, int fallback);
    boolean getBooleanOr(String key, boolean fallback);
}
