// Stand-in for Brigadier's CommandSyntaxException (com.mojang.brigadier.exceptions): a command that cannot run, with its message.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message, null, false, false);
    }
}
