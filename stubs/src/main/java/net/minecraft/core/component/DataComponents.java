// Stand-in of Minecraft for this mod: the vanilla item components the mod uses.
package net.minecraft.core.component;

import net.minecraft.util.Unit;

public class DataComponents {
    public static final DataComponentType<Unit> UNBREAKABLE = DataComponentType.<Unit>builder().build();
    public static final DataComponentType<Unit> FIRE_RESISTANT = DataComponentType.<Unit>builder().build();
}
