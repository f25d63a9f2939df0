// Stand-in of Brigadier for this mod: the error for input a command cannot take.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    /** The message is the whole readable line, e.g. "Invalid integer 'abc'". */
    public CommandSyntaxException(String message) {
        super(message);
    }
}
