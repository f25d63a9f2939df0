// Stand-in of blaze3d/Minecraft for this mod: the frame's partial tick.
package net.minecraft.client;

public interface DeltaTracker {
    DeltaTracker ONE = () -> 1.0F;

    float getGameTimeDeltaPartialTick();
}
