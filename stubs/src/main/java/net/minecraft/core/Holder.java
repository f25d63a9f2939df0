// Stand-in of Minecraft for this mod: a reference to a registered value.
package net.minecraft.core;

import net.minecraft.resources.Identifier;

public interface Holder<T> {
    T value();

    /** The id the value was registered under, or null. */
    Identifier id();

    static <T> Holder<T> direct(T value) {
        return new Reference<>(null, value);
    }

    record Reference<T>(Identifier id, T value) implements Holder<T> {
        @Override
        public String toString() { return String.valueOf(id); }
    }
}
