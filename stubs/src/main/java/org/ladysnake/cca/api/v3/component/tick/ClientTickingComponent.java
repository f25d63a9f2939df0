// Stand-in of Cardinal Components API for this mod: a component ticked with its entity on the client.
package org.ladysnake.cca.api.v3.component.tick;

import org.ladysnake.cca.api.v3.component.Component;

public interface ClientTickingComponent extends Component {
    void clientTick();
}
