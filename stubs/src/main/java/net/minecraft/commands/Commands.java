// Stand-in of Minecraft for this mod: command tree builders and permission levels.
package net.minecraft.commands;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;

public class Commands {
    /** Operator level 2. */
    public static final PermissionCheck LEVEL_GAMEMASTERS = new PermissionCheck(2);

    public record PermissionCheck(int level) {
        public boolean check(int permissions) {
            return permissions >= level;
        }
    }

    public enum CommandSelection {
        ALL, DEDICATED, INTEGRATED
    }

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }
}
