// Stand-in of DataFixerUpper for this mod: names how a value is saved.
package com.mojang.serialization;

public interface Codec<A> {
    Codec<Integer> INT = new Codec<>() {
    };
}
