// Stand-in of Minecraft for this mod: a reference to a registered value.
package net.minecraft.core;

import net.minecraft.resources.Identifier;

public interface Holder<T> {
    T value();

    /** The id the value was registered under, or null. */
    Identifier id();

    record Reference<T>(Identifier id, T value) implements Holder<T> {
        @Override
        public String toString() { return String.valueOf(id); }
    }
}
