// Stand-in of Cardinal Components API for this mod: data attached to an entity, saved as named values.
package org.ladysnake.cca.api.v3.component;

import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public interface Component {
    void readData(ValueInput input);

    void writeData(ValueOutput output);
}
