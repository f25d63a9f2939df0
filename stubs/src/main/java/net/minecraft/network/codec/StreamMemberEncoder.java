// Stand-in of Minecraft for this mod: an encoder written as a method of the value (value first).
package net.minecraft.network.codec;

@FunctionalInterface
public interface StreamMemberEncoder<O, T> {
    void encode(T value, O buffer);
}
