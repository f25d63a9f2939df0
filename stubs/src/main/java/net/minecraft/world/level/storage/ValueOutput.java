// Stand-in of Minecraft for this mod: writes named values to be saved.
package net.minecraft.world.level.storage;

public interface ValueOutput {
    void putString(String key, String value);
    void putInt(String key, int value);
    void putBoolean(String key, boolean value);
}
