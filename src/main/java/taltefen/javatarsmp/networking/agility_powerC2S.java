/*
 * Defines a field-less agility power payload whose arrival, matched by ID, is the entire message;
 * StreamCodec.unit writes no bytes and decodes each packet to one shared instance.
 */
package taltefen.javatarsmp.networking;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record agility_powerC2S() implements CustomPacketPayload {
    public static final Type<agility_powerC2S> ID =
            new Type<>(Identifier.fromNamespaceAndPath("javatarsmp", "agility_power_c2s"));

    // We only need a basic pulse packet without any extra data

    public static final StreamCodec<RegistryFriendlyByteBuf, agility_powerC2S> CODEC;

    static {
        // Encoding requires equality with this instance, which every instance of this empty record
        // has.
        CODEC = StreamCodec.unit(new agility_powerC2S());
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return ID;
    }
}
