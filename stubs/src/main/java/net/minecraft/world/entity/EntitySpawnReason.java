// Stand-in of Minecraft for this mod: why an entity was made.
package net.minecraft.world.entity;

public enum EntitySpawnReason {
    TRIGGERED, COMMAND
}
