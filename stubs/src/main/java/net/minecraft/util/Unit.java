// Stand-in of Minecraft for this mod: the one-value type of flag components.
package net.minecraft.util;

public enum Unit {
    INSTANCE
}
