// Stand-in of Fabric API for this mod: client-side payload receivers, and sending payloads to the server as bytes.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

import org.ladysnake.cca.internal.CcaHost;

import java.util.HashMap;
import java.util.Map;

public final class ClientPlayNetworking {
    private static final Map<Identifier, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context context);
    }

    public interface Context {
        Minecraft client();
    }

    public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type.id(), handler) == null;
    }

    /** From the local player to the server. */
    public static void send(CustomPacketPayload payload) {
        byte[] bytes = PayloadTypeRegistry.serverboundPlay().encode(payload);
        CcaHost.runOnServer(() -> ServerPlayNetworking.deliver((ServerPlayer) Minecraft.getInstance().player, payload.type().id(), bytes));
    }

    /** The client's side of a packet to a player: only the local player's client decodes and handles it. */
    @SuppressWarnings("unchecked")
    public static void deliver(ServerPlayer target, Identifier id, byte[] bytes) {
        Minecraft client = Minecraft.getInstance();
        if (client == null || client.player != target) return;
        CcaHost.runOnClient(() -> {
            CustomPacketPayload payload = PayloadTypeRegistry.clientboundPlay().decode(id, bytes);
            PlayPayloadHandler<CustomPacketPayload> handler = (PlayPayloadHandler<CustomPacketPayload>) RECEIVERS.get(id);
            if (handler != null) handler.receive(payload, () -> client);
        });
    }
}
