// Stand-in of Fabric API for this mod: the payload codecs of one network direction, keyed by type id.
package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public final class PayloadTypeRegistry<B extends FriendlyByteBuf> {
    private static final PayloadTypeRegistry<RegistryFriendlyByteBuf> CLIENTBOUND_PLAY =
            new PayloadTypeRegistry<>(RegistryFriendlyByteBuf::new);
    private static final PayloadTypeRegistry<RegistryFriendlyByteBuf> SERVERBOUND_PLAY =
            new PayloadTypeRegistry<>(RegistryFriendlyByteBuf::new);

    private final Function<ByteBuf, B> bufferFactory;
    private final Map<Identifier, StreamCodec<? super B, ? extends CustomPacketPayload>> codecs = new HashMap<>();

    private PayloadTypeRegistry(Function<ByteBuf, B> bufferFactory) {
        this.bufferFactory = bufferFactory;
    }

    /** Server to client, play phase. */
    public static PayloadTypeRegistry<RegistryFriendlyByteBuf> clientboundPlay() {
        return CLIENTBOUND_PLAY;
    }

    /** Client to server, play phase. */
    public static PayloadTypeRegistry<RegistryFriendlyByteBuf> serverboundPlay() {
        return SERVERBOUND_PLAY;
    }

    /** Throws IllegalArgumentException if the id is already registered in this direction. */
    public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> id, StreamCodec<? super B, T> codec) {
        if (codecs.putIfAbsent(id.id(), codec) != null) {
            throw new IllegalArgumentException("Payload type already registered: " + id.id());
        }
    }

    /** For the host: the payload's body (not its id) written with its registered codec. */
    @SuppressWarnings("unchecked")
    public byte[] encode(CustomPacketPayload payload) {
        Identifier id = payload.type().id();
        StreamCodec<? super B, CustomPacketPayload> codec = (StreamCodec<? super B, CustomPacketPayload>) codecFor(id);
        B buf = bufferFactory.apply(Unpooled.buffer());
        codec.encode(buf, payload);
        byte[] bytes = new byte[buf.readableBytes()];
        buf.readBytes(bytes);
        return bytes;
    }

    /** For the host: reads a payload of type {@code id}; throws if bytes are missing or left over. */
    public CustomPacketPayload decode(Identifier id, byte[] bytes) {
        StreamCodec<? super B, ? extends CustomPacketPayload> codec = codecFor(id);
        B buf = bufferFactory.apply(Unpooled.wrappedBuffer(bytes));
        CustomPacketPayload payload = codec.decode(buf);
        if (buf.readableBytes() > 0) {
            throw new IllegalArgumentException(buf.readableBytes() + " bytes left unread in payload " + id);
        }
        return payload;
    }

    private StreamCodec<? super B, ? extends CustomPacketPayload> codecFor(Identifier id) {
        StreamCodec<? super B, ? extends CustomPacketPayload> codec = codecs.get(id);
        if (codec == null) {
            throw new IllegalArgumentException("Unregistered payload type: " + id);
        }
        return codec;
    }
}
