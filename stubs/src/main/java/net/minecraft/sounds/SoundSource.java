// Stand-in of Minecraft for this mod: sound categories.
package net.minecraft.sounds;

public enum SoundSource {
    PLAYERS
}
