/*
 * Defines a field-less resistance power payload whose arrival, matched by ID, is the entire
 * message; StreamCodec.unit writes no bytes and decodes each packet to one shared instance.
 */
package taltefen.javatarsmp.networking;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record resistance_powerC2S() implements CustomPacketPayload {
    public static final Type<resistance_powerC2S> ID =
            new Type<>(Identifier.fromNamespaceAndPath("javatarsmp", "resistance_power_c2s"));

    // We only need a basic pulse packet without any extra data

    public static final StreamCodec<RegistryFriendlyByteBuf, resistance_powerC2S> CODEC;

    static {
        // Any instance passes the unit codec's equality check on encode, because this record has
        // no fields.
        CODEC = StreamCodec.unit(new resistance_powerC2S());
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return ID;
    }
}
