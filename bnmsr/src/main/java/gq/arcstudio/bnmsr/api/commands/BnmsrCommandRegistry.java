/*
 * Holds commands in a static concurrent map keyed by getName, preloaded with McCommand and
 * VarCommand when the class initializes; get wraps a missing name in an empty Optional.
 */
package gq.arcstudio.bnmsr.api.commands;

import gq.arcstudio.bnmsr.commands.McCommand;
import gq.arcstudio.bnmsr.commands.VarCommand;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

public class BnmsrCommandRegistry {
    private static final Map<String, BnmsrCommand> COMMANDS = new ConcurrentHashMap<>();

    static {
        register(new McCommand());
        register(new VarCommand());
    }

    public static void register(BnmsrCommand command) {
        // A later command with the same name replaces the earlier one.
        COMMANDS.put(command.getName(), command);
    }

    public static Optional<BnmsrCommand> get(String name) {
        return Optional.ofNullable(COMMANDS.get(name));
    }
}
