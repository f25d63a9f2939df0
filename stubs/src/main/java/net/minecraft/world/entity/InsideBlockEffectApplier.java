// Stand-in of Minecraft for this mod: collects the effects of blocks an entity is inside.
package net.minecraft.world.entity;

public interface InsideBlockEffectApplier {
    InsideBlockEffectApplier NOOP = new InsideBlockEffectApplier() {
    };
}
