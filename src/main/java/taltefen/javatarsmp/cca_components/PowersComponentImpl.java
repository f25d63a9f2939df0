/*
 * Tracks remaining cooldown ticks per power type in an array indexed by ordinal, plus one cooldown
 * shared by all powers. Both sides count the values down each tick, so the client stays close
 * between syncs, which only the server sends after a change. A power is ready only when its own
 * cooldown and the shared cooldown are both at zero or below.
 */
package taltefen.javatarsmp.cca_components;

import taltefen.javatarsmp.PowerType;

import java.util.Arrays;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class PowersComponentImpl implements PowersComponent {
    private final Player provider;
    /**
     * Sized from PowerType once, so each ordinal has a slot.
     */
    private final int[] cooldowns = new int[PowerType.values().length];
    /**
     * Shared by all powers, and saved and synced with the per-power cooldowns.
     */
    private int in_between_power_cooldown = 0;

    public PowersComponentImpl(Player provider) {
        this.provider = provider;
    }

    @Override
    public int getCooldown(PowerType type) {
        return cooldowns[type.ordinal()];
    }

    @Override
    public void setCooldown(PowerType type, int ticks) {
        cooldowns[type.ordinal()] = ticks;
        if (!provider.level().isClientSide()) {
            AvatarComponents.POWERS.sync(provider);
        }
    }

    @Override
    public void setCooldown(PowerType type, int ticks, int in_between_power_cooldown) {
        cooldowns[type.ordinal()] = ticks;
        this.in_between_power_cooldown = in_between_power_cooldown;
        if (!provider.level().isClientSide()) {
            AvatarComponents.POWERS.sync(provider);
        }
    }

    @Override
    public void resetCooldowns() {
        Arrays.fill(cooldowns, 0);
        if (!provider.level().isClientSide()) {
            AvatarComponents.POWERS.sync(provider);
        }
    }

    @Override
    public boolean isReady(PowerType type) {
        return getCooldown(type) <= 0 && in_between_power_cooldown <= 0;
    }

    @Override
    public void serverTick() {
        tickCooldowns();
    }

    @Override
    public void clientTick() {
        tickCooldowns();
    }

    private void tickCooldowns() {
        for (int i = 0; i < cooldowns.length; i++) {
            // Counts stop at zero, so a negative value set from outside is not decremented.
            if (cooldowns[i] > 0) {
                cooldowns[i]--;
            }
        }
        if (in_between_power_cooldown > 0) {
            in_between_power_cooldown--;
        }
    }

    @Override
    public void readData(ValueInput readView) {
        for (PowerType type : PowerType.values()) {
            // Keys use the type name, not its ordinal, so reordering PowerType keeps saved
            // cooldowns; a missing key reads as 0.
            cooldowns[type.ordinal()] = readView.getIntOr("Cooldown_" + type.name(), 0);
        }
        in_between_power_cooldown = readView.getIntOr("InBetweenCooldown", 0);
    }

    @Override
    public void writeData(ValueOutput writeView) {
        for (PowerType type : PowerType.values()) {
            writeView.putInt("Cooldown_" + type.name(), cooldowns[type.ordinal()]);
        }
        writeView.putInt("InBetweenCooldown", in_between_power_cooldown);
    }
}
