// Stand-in of Minecraft for this mod: a netty ByteBuf with VarInt and enum helpers.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.WrappedByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;

/**
 * Delegates every ByteBuf call (indices included) to the wrapped buffer, so writes through this
 * view are readable from the source buffer and the other way round.
 */
public class FriendlyByteBuf extends WrappedByteBuf {
    public FriendlyByteBuf(ByteBuf source) {
        super(source);
    }

    public FriendlyByteBuf writeVarInt(int value) {
        ByteBufCodecs.VAR_INT.encode(this, value);
        return this;
    }

    public int readVarInt() {
        return ByteBufCodecs.VAR_INT.decode(this);
    }

    /** Writes the constant's ordinal as a VarInt. */
    public FriendlyByteBuf writeEnum(Enum<?> value) {
        return writeVarInt(value.ordinal());
    }

    /** Reads an ordinal; throws IllegalArgumentException if it is outside the enum. */
    public <T extends Enum<T>> T readEnum(Class<T> enumClass) {
        int ordinal = readVarInt();
        T[] constants = enumClass.getEnumConstants();
        if (ordinal < 0 || ordinal >= constants.length) {
            throw new IllegalArgumentException("No " + enumClass.getSimpleName() + " with ordinal " + ordinal);
        }
        return constants[ordinal];
    }
}
