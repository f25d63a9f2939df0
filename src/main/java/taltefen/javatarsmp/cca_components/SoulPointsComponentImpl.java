/*
 * Holds a player's soul count, clamped by increment and decrement to the min_souls and max_souls
 * set in the general config, with a chat message to the player on each step. Every change is
 * synced to the client through the SOUL_POINTS_DATA key.
 */
package taltefen.javatarsmp.cca_components;

import taltefen.javatarsmp.config.WorldConfigManager;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.ladysnake.cca.api.v3.component.sync.AutoSyncedComponent;

public class SoulPointsComponentImpl implements SoulPointsComponent, AutoSyncedComponent {
    /**
     * -1 until readData sets it from saved data or base_souls.
     */
    private int souls = -1;
    private final Player provider;

    public SoulPointsComponentImpl(Player provider) {
        this.provider = provider;
    }

    @Override
    public void decrement(int amount) {
        // Example: min_souls 0, souls 2, decrement(5) gives -3, below the minimum, so souls
        // becomes 0.
        if (souls - amount >= WorldConfigManager.INSTANCE.general.min_souls) {
            souls -= amount;
            provider.sendSystemMessage(Component.literal("You lost " + amount + " soul points! Now you're at " + souls + " souls").withStyle(ChatFormatting.RED));
        } else {
            souls = WorldConfigManager.INSTANCE.general.min_souls;
            provider.sendSystemMessage(Component.literal("Minimal amount of souls, you did not lose any").withStyle(ChatFormatting.RED));
        }
        AvatarComponents.SOUL_POINTS_DATA.sync(provider);
    }

    @Override
    public void decrement() {
        decrement(1);
    }

    @Override
    public void increment(int amount) {
        // Example: max_souls 10, souls 8, increment(5) gives 13, above the maximum, so souls
        // becomes 10; the message reports the 5 requested.
        if (souls + amount <= WorldConfigManager.INSTANCE.general.max_souls) {
            souls += amount;
        } else {
            souls = WorldConfigManager.INSTANCE.general.max_souls;
        }
        AvatarComponents.SOUL_POINTS_DATA.sync(provider);
        provider.sendSystemMessage(Component.literal("You gained " + amount + " soul points! Now you're at " + souls + " souls").withStyle(ChatFormatting.GREEN));
    }

    @Override
    public void increment() {
        increment(1);
    }

    @Override
    public int getSouls() {
        return souls;
    }

    @Override
    public void setSouls(int souls) {
        // Sets the value with no clamping to min_souls or max_souls.
        this.souls = souls;
        AvatarComponents.SOUL_POINTS_DATA.sync(provider);
    }

    @Override
    public void readData(ValueInput view) {
        view.getInt("Souls").ifPresentOrElse((souls) -> {
            // If souls are below min_souls, reset to base_souls
            if (souls < WorldConfigManager.INSTANCE.general.min_souls) {
                this.souls = WorldConfigManager.INSTANCE.general.base_souls;
            } else {
                this.souls = souls;
            }
        }, () -> {
            this.souls = WorldConfigManager.INSTANCE.general.base_souls;
        });
    }

    @Override
    public void writeData(ValueOutput view) {
        // The value is saved as it is, without clamping.
        view.putInt("Souls", souls);
    }
}
