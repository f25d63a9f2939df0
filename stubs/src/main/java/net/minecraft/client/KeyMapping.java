// Stand-in of Minecraft for this mod: a key binding that counts its presses until they are consumed.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.resources.Identifier;

public class KeyMapping {
    private final String name;
    private final int defaultKey;
    private int clickCount;

    public record Category(Identifier id) {
    }

    public KeyMapping(String name, InputConstants.Type type, int defaultKey, Category category) {
        this.name = name;
        this.defaultKey = defaultKey;
    }

    public String getName() { return name; }
    public int getDefaultKey() { return defaultKey; }

    /** A press of the key, as the window would report it. */
    public void click() { clickCount++; }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
}
