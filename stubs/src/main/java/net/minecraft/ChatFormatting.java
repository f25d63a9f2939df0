// Stand-in of Minecraft for this mod: chat colours and styles.
package net.minecraft;

public enum ChatFormatting {
    GOLD, RED, GREEN, DARK_RED, OBFUSCATED
}
