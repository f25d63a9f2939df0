/*
 * Carries the general config JSON, a player's ability and that ability's config JSON in one
 * payload. CODEC writes the three fields as UTF-8 strings in declared order and reads them back in
 * that same order into the canonical constructor.
 */
package taltefen.javatarsmp.networking;

import taltefen.javatarsmp.PlayerAbility;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record ConfigSyncPayload(
        String generalJson,
        PlayerAbility ability,
        String abilityJson
) implements CustomPacketPayload {

    public static final Type<ConfigSyncPayload> ID =
            new Type<>(Identifier.fromNamespaceAndPath("javatarsmp", "config_sync"));

    public static final StreamCodec<RegistryFriendlyByteBuf, ConfigSyncPayload> CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.STRING_UTF8, ConfigSyncPayload::generalJson,
                    ByteBufCodecs.STRING_UTF8.map(PlayerAbility::valueOf, PlayerAbility::name), ConfigSyncPayload::ability,
                    ByteBufCodecs.STRING_UTF8, ConfigSyncPayload::abilityJson,
                    ConfigSyncPayload::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return ID;
    }
}
