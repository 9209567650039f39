/*
 * A named command run with a context and argument strings that returns text; both side-support
 * flags default to true.
 */
package gq.arcstudio.bnmsr.api.commands;

import java.util.List;

public interface BnmsrCommand {
    String getName();

    String execute(BnmsrCommandContext context, List<String> args) throws Exception;

    String getUsage();

    default boolean isServerSupported() {
        return true;
    }

    default boolean isClientSupported() {
        return true;
    }
}
