/*
 * Registers a persistent integer item data component, javatarsmp:mace_id, so item stacks can carry
 * a mace number that is saved with them.
 */
package taltefen.javatarsmp.components;

import com.mojang.serialization.Codec;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public class MaceComponents {
    public static final DataComponentType<Integer> MACE_ID = Registry.register(
            BuiltInRegistries.DATA_COMPONENT_TYPE,
            Identifier.fromNamespaceAndPath("javatarsmp", "mace_id"),
            DataComponentType.<Integer>builder().persistent(Codec.INT).build()
    );

    /**
     * Has no body; calling it loads the class, and loading runs the static registration of
     * MACE_ID.
     */
    public static void initialize() {  }
}
