// Stand-in of Minecraft for this mod: a client particle that lives for a number of ticks.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

public abstract class Particle {
    protected int age;
    protected int lifetime = 20;
    private boolean removed;

    protected Particle(ClientLevel level, double x, double y, double z) {
    }

    public void tick() {
        if (age++ >= lifetime) remove();
    }

    public void remove() { removed = true; }
    public boolean isAlive() { return !removed; }
}
