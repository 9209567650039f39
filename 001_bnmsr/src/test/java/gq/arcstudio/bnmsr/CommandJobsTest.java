package gq.arcstudio.bnmsr;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.network.chat.Component;
import net.minecraftforge.fml.StandInGame;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CommandJobsTest {
    @BeforeAll
    static void boot() {
        StandInGame.boot();
    }

    static String lastMessage() {
        var messages = StandInGame.serverPlayer().standInMessages;
        return messages.isEmpty() ? "" : messages.get(messages.size() - 1).getString();
    }

    @Test
    void invokeReadsAGlobalVariable() {
        StandInGame.command("bnmsr invoke var get kwamiAlwaysFed global");
        assertEquals("§aResult: §ffalse", lastMessage());
    }
}
