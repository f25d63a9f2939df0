/*
 * Registers the ability, soul point and powers components for every player, each built from its
 * player. Ability and soul points are copied on every respawn; powers are copied only on lossless
 * respawns, so otherwise a fresh component starts with every cooldown at zero.
 */
package taltefen.javatarsmp.cca_components;

import org.ladysnake.cca.api.v3.entity.EntityComponentFactoryRegistry;
import org.ladysnake.cca.api.v3.entity.EntityComponentInitializer;
import org.ladysnake.cca.api.v3.entity.RespawnCopyStrategy;

public class AvatarCCAInitializer implements EntityComponentInitializer {
    @Override
    public void registerEntityComponentFactories(EntityComponentFactoryRegistry registry) {
        registry.registerForPlayers(AvatarComponents.ABILITY_DATA, AbilityComponentImpl::new, RespawnCopyStrategy.ALWAYS_COPY);
        registry.registerForPlayers(AvatarComponents.SOUL_POINTS_DATA, SoulPointsComponentImpl::new, RespawnCopyStrategy.ALWAYS_COPY);
        registry.registerForPlayers(AvatarComponents.POWERS, PowersComponentImpl::new, RespawnCopyStrategy.LOSSLESS_ONLY);
    }
}
