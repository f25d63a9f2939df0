/*
 * Describes per-power cooldowns in ticks, plus one cooldown that also blocks every power. The
 * component is synced to the client and ticked on both the server and the client.
 */
package taltefen.javatarsmp.cca_components;

import taltefen.javatarsmp.PowerType;

import org.ladysnake.cca.api.v3.component.Component;
import org.ladysnake.cca.api.v3.component.sync.AutoSyncedComponent;
import org.ladysnake.cca.api.v3.component.tick.ClientTickingComponent;
import org.ladysnake.cca.api.v3.component.tick.ServerTickingComponent;

public interface PowersComponent extends Component, AutoSyncedComponent, ServerTickingComponent, ClientTickingComponent {
    int getCooldown(PowerType type);
    void setCooldown(PowerType type, int ticks);
    void setCooldown(PowerType type, int ticks, int in_between_power_cooldown);
    void resetCooldowns();
    boolean isReady(PowerType type);
}
