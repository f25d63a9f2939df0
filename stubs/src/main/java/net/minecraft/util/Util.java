// Stand-in of Minecraft for this mod: shared constants.
package net.minecraft.util;

import java.util.UUID;

public class Util {
    public static final UUID NIL_UUID = new UUID(0L, 0L);
}
