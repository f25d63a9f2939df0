// Stand-in of Minecraft for this mod: the chorus fruit's random teleport.
package net.minecraft.world.item.consume_effects;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class TeleportRandomlyConsumeEffect {
    private final float diameter = 16.0F;

    /** Moves the user up to 8 blocks away on each horizontal axis. */
    public boolean apply(Level level, ItemStack stack, LivingEntity user) {
        double x = user.getX() + (user.getRandom().nextDouble() - 0.5) * diameter;
        double z = user.getZ() + (user.getRandom().nextDouble() - 0.5) * diameter;
        user.snapTo(x, user.getY(), z, user.getYRot(), user.getXRot());
        return true;
    }
}
