// Stand-in of Minecraft for this mod: an effect on an entity, with its remaining ticks (-1 is infinite).
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public class MobEffectInstance {
    private final Holder<MobEffect> effect;
    int duration;
    private int amplifier;

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this(effect, duration, amplifier, ambient, visible, visible);
    }

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true);
    }

    public MobEffectInstance(MobEffectInstance other) {
        this(other.effect, other.duration, other.amplifier);
    }

    public Holder<MobEffect> getEffect() { return effect; }
    public int getDuration() { return duration; }
    public int getAmplifier() { return amplifier; }
    public boolean isInfiniteDuration() { return duration == -1; }

    /** Counts one tick down; true while the effect lasts. */
    public boolean tickDown() {
        if (duration == -1) return true;
        return --duration > 0;
    }

    /** Takes the stronger level, or the longer time at the same level. */
    public void update(MobEffectInstance other) {
        if (other.amplifier > amplifier || other.amplifier == amplifier && (other.duration == -1 || duration != -1 && other.duration > duration)) {
            duration = other.duration;
            amplifier = other.amplifier;
        }
    }

    @Override
    public String toString() {
        return effect.id() + " x" + (amplifier + 1) + " " + (duration == -1 ? "infinite" : duration + "t");
    }
}
