// Stand-in of DataFixerUpper for this mod: converts a value to and from a JSON-friendly plain value.
package com.mojang.serialization;

public interface Codec<A> {
    /** Stores an int as itself; reads back any Number (JSON parsers often give a Double). */
    Codec<Integer> INT = new Codec<>() {
        @Override
        public Object encode(Integer value) {
            return value;
        }

        @Override
        public Integer decode(Object stored) {
            if (!(stored instanceof Number number)) {
                throw new IllegalArgumentException("Not a number: " + stored);
            }
            return number.intValue();
        }
    };

    Object encode(A value);

    A decode(Object stored);
}
