// Stand-in of Minecraft for this mod: a container that moves items on.
package net.minecraft.world.level.block.entity;

import net.minecraft.world.Container;

public interface Hopper extends Container {
}
