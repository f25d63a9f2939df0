// Stand-in of Minecraft for this mod: float trigonometry.
package net.minecraft.util;

public class Mth {
    public static float sin(float value) { return (float) Math.sin(value); }
    public static float cos(float value) { return (float) Math.cos(value); }
}
