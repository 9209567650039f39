/*
 * Drives the bnmsr command jobs end to end through server commands and typed chat. Those jobs are
 * the invoke language with its separators, brackets, quotes and side prefixes, the settings
 * screens, and the box-access debug report. Two helpers read results: title returns the open
 * screen's title, and told collects the server player's new messages. Other assertions use
 * lastMessage and lastClientMessage. removeBox and breakBox undo the miracle box so tests do not
 * see each other's box.
 */
package gq.arcstudio.bnmsr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import gq.arcstudio.bnmsr.api.vars.BnmsrVariableManager;
import gq.arcstudio.bnmsr.util.KwamiManager;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.fml.StandInGame;
import org.junit.jupiter.api.Test;

class CommandJobsTest extends CommandTestBase {
    static String title() {
        // Returns null when no screen is open, so tests can assert that a command opened nothing.
        var screen = Minecraft.m_91087_().f_91080_;
        return screen == null ? null : screen.m_96636_().getString();
    }

    /** The lines the server player is told while the command runs. */
    static List<String> told(String command) {
        var messages = StandInGame.serverPlayer().standInMessages;
        // The size taken before running marks where this command's lines begin.
        int from = messages.size();
        StandInGame.command(command);
        return messages.subList(from, messages.size()).stream().map(Component::getString).toList();
    }

    @Test
    void invokeReadsAGlobalVariable() {
        // Removing the variable leaves its default, which reads as false.
        BnmsrVariableManager.getServerGlobalVars().remove("kwamiAlwaysFed");
        StandInGame.command("bnmsr invoke var get kwamiAlwaysFed global");
        assertEquals("§aResult: §ffalse", lastMessage());
    }

    @Test
    void configOpensTheSettingsScreenOfThatKind() {
        // server and global open Server Settings; bare config, client and local open Settings.
        for (String config : List.of("config", "config client", "config local", "config server", "config global")) {
            // Closing first ensures the title comes from this command, not from the previous one.
            Minecraft.m_91087_().m_91152_(null);
            StandInGame.command("bnmsr " + config);
            assertEquals(config.endsWith("server") || config.endsWith("global") ? "Server Settings" : "Settings", title(), config);
        }
    }

    @Test
    void debugBoxAccessPrintsTheFiveChecks() {
        StandInGame.command("miraclebox");
        try {
            // Expects a header and four check lines, with the raw ResourceKey dimension parsed to
            // the bare id that matches the current one.
            assertEquals(List.of("§6BNMSR Box Access Debug:", "§e- No Venom: §ftrue", "§e- Advancement: §ffalse",
                    "§e- Dimension Match: §ftrue §8(Raw: ResourceKey[minecraft:dimension / minecraft:overworld], Parsed: minecraft:overworld, Current: minecraft:overworld)",
                    "§e- Box Intact: §ftrue"), told("bnmsr debug box_access"));
        } finally {
            // Runs even when the assertion fails, so no box outlives the test.
            removeBox();
        }
    }

    @Test
    void typedChatOpensSettingsAndInvokesWithoutReachingTheServerChat() {
        BnmsrVariableManager.getClientVars().remove("weaponReticle");
        int said = StandInGame.serverPlayer().standInMessages.size();
        StandInGame.chat("bnmsr config");
        assertEquals("Settings", title());
        StandInGame.chat("bnmsr config server");
        assertEquals("Server Settings", title());
        Minecraft.m_91087_().m_91152_(null);
        StandInGame.chat("bnmsr invoke var get weaponReticle");
        assertEquals("§aResult: §ftrue", lastClientMessage());
        assertEquals(said, StandInGame.serverPlayer().standInMessages.size());
    }

    // Rules the jobs rest on.

    @Test
    void separatorsBracketsAndQuotes() {
        // Quotes keep a; b as one argument, so the ';' inside them does not split the command.
        assertEquals(List.of("[Dev] a; b"), told("bnmsr invoke mc say \"a; b\""));
        // nested brackets run inside out; a ';' inside brackets does not split the outer command
        StandInGame.command("bnmsr invoke var set kwamiAlwaysFed global false;"
                + " var get kwamiAlwaysFed global [var get kwamiAlwaysFed global [var get kwamiAlwaysFed global]];"
                + " var get kwamiAlwaysFed global [mc say x; var get kwamiAlwaysFed global]");
        // Exactly three result lines, one for each top-level command separated by the outer ';'.
        assertEquals("§aResult: §ffalse\nfalse\ntrue", lastMessage());
    }

    @Test
    void sidePrefixesForceTheSide() {
        BnmsrVariableManager.getServerGlobalVars().remove("kwamiAlwaysFed");
        // c: forces the client, so the client copy of weaponReticle becomes false.
        StandInGame.command("bnmsr invoke c:var set weaponReticle false");
        assertEquals("false", clientVar("weaponReticle"));
        StandInGame.command("bnmsr invoke c:mc say hi");
        // McCommand reports no client support, so c:mc is refused.
        assertEquals("This command cannot run on the client", lastMessage());
        // typed chat runs on the client unless forced to the server
        StandInGame.chat("bnmsr invoke var get kwamiAlwaysFed");
        // The variable is absent on the client, so running there fails.
        assertEquals("This variable does not exist on the client", lastClientMessage());
        StandInGame.chat("bnmsr invoke s:var get kwamiAlwaysFed global [var get weaponReticle]");
        // s: sends the whole line to the server.
        assertEquals("§aResult: §ftrue", lastMessage());
    }

    @Test
    void languageErrorsAreTranslated() {
        // Each failure comes back as readable text: an unknown name, an unclosed bracket, and mc
        // without arguments giving its usage.
        StandInGame.command("bnmsr invoke nothing here");
        assertEquals("Unknown command", lastMessage());
        StandInGame.command("bnmsr invoke var get [var get kwamiAlwaysFed global");
        assertEquals("Missing closing bracket", lastMessage());
        StandInGame.command("bnmsr invoke mc");
        assertEquals("Usage: mc <command>", lastMessage());
    }

    @Test
    void serverScreensAndDebugNeedOp() {
        // Without op, both server screens are refused by command and by chat and no screen opens;
        // the debug header is missing, but plain config still opens Settings.
        deop();
        StandInGame.command("bnmsr config server");
        StandInGame.command("bnmsr config global");
        StandInGame.chat("bnmsr config server");
        assertNull(title());
        assertEquals("You do not have permission to do that", lastMessage());
        assertFalse(told("bnmsr debug box_access").contains("§6BNMSR Box Access Debug:"));
        StandInGame.command("bnmsr config");
        assertEquals("Settings", title());
    }

    @Test
    void boxAccessFollowsVenomAdvancementAndBlock() {
        StandInGame.command("miraclebox");
        StandInGame.command("effect give Dev nastyas_miracle_stones_mod:venom");
        StandInGame.command("advancement grant Dev only minecraft:adventure/hero_of_the_village");
        try {
            breakBox();
            List<String> lines = told("bnmsr debug box_access");
            assertEquals("§e- No Venom: §ffalse", lines.get(1));
            assertEquals("§e- Advancement: §ftrue", lines.get(2));
            assertEquals("§e- Box Intact: §ffalse", lines.get(4));
        } finally {
            StandInGame.command("effect clear Dev");
            StandInGame.command("advancement revoke Dev only minecraft:adventure/hero_of_the_village");
            removeBox();
        }
    }

    /** Takes the miracle box away and unbinds it from the player. */
    static void removeBox() {
        // Clears the block first, because breakBox reads the position from the variables that are
        // rebound next.
        breakBox();
        var player = StandInGame.serverPlayer();
        var vars = KwamiManager.getPlayerVariables(player);
        vars.miracle_box_dimension = "";
        vars.syncPlayerVariables(player);
    }

    static void breakBox() {
        var vars = KwamiManager.getPlayerVariables(StandInGame.serverPlayer());
        // Sets the block at the stored BozX, BoxY, BoxZ in the player's level to Blocks.f_50016_'s
        // default state; the player's variables keep pointing at that position.
        StandInGame.serverPlayer().m_9236_().m_46597_(BlockPos.m_274561_(vars.BozX, vars.BoxY, vars.BoxZ), Blocks.f_50016_.m_49966_());
    }
}
