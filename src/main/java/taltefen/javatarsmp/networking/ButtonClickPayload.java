/*
 * Wraps a single PlayerAbility as a custom packet payload. CODEC encodes through write and decodes
 * through the private buffer constructor, and type() returns ID so the networking layer can pair
 * the payload with its registered codec.
 */
package taltefen.javatarsmp.networking;

import taltefen.javatarsmp.PlayerAbility;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record ButtonClickPayload(PlayerAbility action) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<ButtonClickPayload> ID =
            new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("yourmod", "button_click"));

    public static final StreamCodec<RegistryFriendlyByteBuf, ButtonClickPayload> CODEC =
            CustomPacketPayload.codec(
                    (payload, buf) -> payload.write(buf),
                    ButtonClickPayload::new
            );

    private ButtonClickPayload(RegistryFriendlyByteBuf buf) {
        // writeEnum and readEnum carry the constant's ordinal, so sender and receiver need the
        // same PlayerAbility order.
        this(buf.readEnum(PlayerAbility.class));
    }

    private void write(RegistryFriendlyByteBuf buf) {
        buf.writeEnum(action);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return ID;
    }
}
