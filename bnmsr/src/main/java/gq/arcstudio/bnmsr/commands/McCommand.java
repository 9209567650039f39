/*
 * Command named mc that joins its arguments into one line and hands it to the server's command
 * dispatcher, using the source entity's command source. It reports no client support, so it runs
 * only where a server is reachable.
 */
package gq.arcstudio.bnmsr.commands;

import gq.arcstudio.bnmsr.api.commands.BnmsrCommand;
import gq.arcstudio.bnmsr.api.commands.BnmsrCommandContext;
import gq.arcstudio.bnmsr.util.BnmsrUtils;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;

/**
 * Runs a game command on the server as the calling entity, with that entity's own permission.
 */
public class McCommand implements BnmsrCommand {

    @Override
    public String getName() {
        return "mc";
    }

    @Override
    public String execute(BnmsrCommandContext context, List<String> args) throws Exception {
        Entity source = context.source();
        MinecraftServer server = source == null ? null : source.m_20194_();
        // Needs at least one argument and a source on a server; CommandJobsTest expects a bare mc
        // to answer with the usage text.
        if (args.isEmpty() || server == null) {
            throw new IllegalArgumentException();
        }
        // Each argument goes through trimQuotes and the results are joined with single spaces; the
        // tests expect mc say "a; b" to reach chat as a; b.
        String command = args.stream().map(BnmsrUtils::trimQuotes).collect(Collectors.joining(" "));
        server.m_129892_().m_230957_(source.m_20203_(), command);
        // The dispatched command reports its own output, so the result string is empty.
        return "";
    }

    @Override
    public String getUsage() {
        return "commands.bnmsr.mc.usage";
    }

    @Override
    public boolean isClientSupported() {
        // CommandJobsTest expects c:mc to answer "This command cannot run on the client".
        return false;
    }
}
