/*
 * Defines a field-less payload for the agility jump toggle; only its arrival, matched by ID,
 * matters, since StreamCodec.unit writes no bytes and decodes each packet to one shared instance.
 */
package taltefen.javatarsmp.networking;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record agility_toggle_jumpC2S() implements CustomPacketPayload {
    public static final Type<agility_toggle_jumpC2S> ID =
            new Type<>(Identifier.fromNamespaceAndPath("javatarsmp", "agility_toggle_jump_c2s"));

    // We only need a basic pulse packet without any extra data

    public static final StreamCodec<RegistryFriendlyByteBuf, agility_toggle_jumpC2S> CODEC;

    static {
        // Sharing one decoded instance across packets is harmless because the record holds no
        // state.
        CODEC = StreamCodec.unit(new agility_toggle_jumpC2S());
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return ID;
    }
}
