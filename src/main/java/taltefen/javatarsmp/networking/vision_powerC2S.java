/*
 * Defines a field-less vision power payload whose arrival, matched by ID, is the entire message;
 * StreamCodec.unit writes no bytes and decodes each packet to one shared instance.
 */
package taltefen.javatarsmp.networking;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record vision_powerC2S() implements CustomPacketPayload {
    public static final Type<vision_powerC2S> ID =
            new Type<>(Identifier.fromNamespaceAndPath("javatarsmp", "vision_power_c2s"));

    // We only need a basic pulse packet without any extra data

    public static final StreamCodec<RegistryFriendlyByteBuf, vision_powerC2S> CODEC;

    static {
        // Sharing one decoded instance across packets is harmless because the record holds no
        // state.
        CODEC = StreamCodec.unit(new vision_powerC2S());
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return ID;
    }
}
