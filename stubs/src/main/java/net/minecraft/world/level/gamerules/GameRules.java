// Stand-in of Minecraft for this mod: the game rules of a world, each at its default.
package net.minecraft.world.level.gamerules;

public class GameRules {
    public static final GameRule<Boolean> SPAWN_MOBS = new GameRule<>("spawn_mobs", true);

    public <T> T get(GameRule<T> rule) {
        return rule.defaultValue();
    }
}
