// Stand-in of Minecraft for this mod: an endermite, which a thrown pearl may leave behind.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Endermite extends Monster {
    public Endermite(EntityType<Endermite> type, Level level) {
        super(type, level);
    }
}
