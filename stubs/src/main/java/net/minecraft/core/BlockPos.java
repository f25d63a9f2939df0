// Stand-in of Minecraft for this mod: a block position.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
}
