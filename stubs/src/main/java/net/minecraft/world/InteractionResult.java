// Stand-in of Minecraft for this mod: the outcome of using an item.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, PASS, FAIL
}
