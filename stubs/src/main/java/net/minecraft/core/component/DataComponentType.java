// Stand-in of Minecraft for this mod: a typed item-stack component.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;

public class DataComponentType<T> {
    private DataComponentType() {
    }

    public static <T> Builder<T> builder() { return new Builder<>(); }

    public static class Builder<T> {
        public Builder<T> persistent(Codec<T> codec) {
            return this;
        }

        public DataComponentType<T> build() { return new DataComponentType<>(); }
    }
}
