// Stand-in of Cardinal Components API for this mod: the key of a component type; gives a player's copy on the side the host is on.
package org.ladysnake.cca.api.v3.component;

import net.minecraft.resources.Identifier;

import org.ladysnake.cca.internal.CcaHost;

public final class ComponentKey<C extends Component> {
    private final Identifier id;
    private final Class<C> componentClass;

    ComponentKey(Identifier id, Class<C> componentClass) {
        this.id = id;
        this.componentClass = componentClass;
    }

    public Identifier getId() { return id; }

    public C get(Object provider) {
        return componentClass.cast(CcaHost.get(this, provider));
    }

    /** Writes the server copy and reads that into the client copy. */
    public void sync(Object provider) {
        CcaHost.sync(this, provider);
    }
}
