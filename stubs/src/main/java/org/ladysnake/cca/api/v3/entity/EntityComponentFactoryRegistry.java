// Stand-in of Cardinal Components API for this mod: registers how each player's components are made.
package org.ladysnake.cca.api.v3.entity;

import net.minecraft.world.entity.player.Player;

import org.ladysnake.cca.api.v3.component.Component;
import org.ladysnake.cca.api.v3.component.ComponentKey;

import java.util.function.Function;

public interface EntityComponentFactoryRegistry {
    <C extends Component> void registerForPlayers(ComponentKey<? super C> key, Function<Player, ? extends C> factory, RespawnCopyStrategy strategy);
}
