// Stand-in of Minecraft for this mod: a world of entities.
package net.minecraft.world.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public abstract class Level {
    protected final List<Entity> entities = new ArrayList<>();
    private final DamageSources damageSources = new DamageSources();

    public abstract boolean isClientSide();

    public abstract MinecraftServer getServer();

    public DamageSources damageSources() { return damageSources; }

    public List<Entity> getAllEntities() {
        entities.removeIf(Entity::isRemoved);
        return entities;
    }

    /**
     * This always succeeds, even for an entity that was already added; Minecraft's server level
     * refuses a removed entity or one whose UUID it already holds.
     */
    public boolean addFreshEntity(Entity entity) {
        entities.add(entity);
        return true;
    }

    /** A mutable list of the entities of that class whose box meets the box and that pass the predicate. */
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> predicate) {
        List<T> result = new ArrayList<>();
        for (Entity e : getAllEntities()) {
            if (type.isInstance(e) && e.isAlive() && e.getBoundingBox().intersects(box)) {
                T t = type.cast(e);
                if (predicate.test(t)) result.add(t);
            }
        }
        return result;
    }

    /**
     * This only prints a line, whereas Minecraft sends the sound to nearby players or plays it for
     * them.
     */
    public void playSound(Entity source, double x, double y, double z, SoundEvent sound, SoundSource category, float volume, float pitch) {
        System.out.println("[sound] " + sound.location() + " at " + String.format(java.util.Locale.ROOT, "%.1f %.1f %.1f", x, y, z));
    }

    public void playSound(Player source, double x, double y, double z, SoundEvent sound, SoundSource category, float volume, float pitch) {
        playSound((Entity) source, x, y, z, sound, category, volume, pitch);
    }
}
