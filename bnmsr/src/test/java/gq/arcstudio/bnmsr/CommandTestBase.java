/*
 * Gives command tests one booted game and undoes what each test changes. Before each test it
 * copies the client and server-global variable maps and the server player's per-player values.
 * After each test it puts those back, rewrites the two JSON files in the config directory from the
 * copies, sets the player's op level to 4, marks the server mod as loaded and passes null to
 * m_91152_ to reset the screen. The static helpers read the last message either player received,
 * or a single variable. deop() sets the op level to 0, so a test can run without permission.
 */
package gq.arcstudio.bnmsr;

import com.google.gson.Gson;
import gq.arcstudio.bnmsr.api.vars.BnmsrVariableManager;
import gq.arcstudio.bnmsr.client.BnmsrClientUtils;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.StandInGame;
import net.minecraftforge.fml.loading.FMLPaths;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

/** Boots the game; each test gets back the variables, per-player values, op level and screen it found. */
abstract class CommandTestBase {
    /**
     * Copies made in save(), so changes a test makes to the live maps leave them untouched.
     */
    private Map<String, String> client, server;
    private CompoundTag vars;

    @BeforeAll
    static void boot() {
        StandInGame.boot();
    }

    @BeforeEach
    void save() {
        client = new HashMap<>(BnmsrVariableManager.getClientVars());
        server = new HashMap<>(BnmsrVariableManager.getServerGlobalVars());
        vars = StandInGame.serverPlayer().getPersistentData().m_128469_("bnmsr_vars").m_6426_();
    }

    @AfterEach
    void restore() throws Exception {
        restore(BnmsrVariableManager.getClientVars(), client, "bnmsr_client_vars.json");
        restore(BnmsrVariableManager.getServerGlobalVars(), server, "bnmsr_server_vars.json");
        StandInGame.serverPlayer().getPersistentData().m_128365_("bnmsr_vars", vars);
        MinecraftServer.standInOps.put(StandInGame.serverPlayer().m_20148_(), 4);
        BnmsrClientUtils.setServerModLoaded(true);
        Minecraft.m_91087_().m_91152_(null);
    }

    /**
     * Refills the live map in place rather than swapping in a new one. It then writes the saved
     * entries as JSON to the given file under the config directory, so the file agrees with the
     * restored map.
     */
    private static void restore(Map<String, String> live, Map<String, String> saved, String file) throws Exception {
        live.clear();
        live.putAll(saved);
        Files.writeString(FMLPaths.CONFIGDIR.get().resolve(file), new Gson().toJson(saved));
    }

    static String last(List<Component> messages) {
        return messages.isEmpty() ? "" : messages.get(messages.size() - 1).getString();
    }

    /** What the server player was told last. */
    static String lastMessage() {
        return last(StandInGame.serverPlayer().standInMessages);
    }

    /** What the client player was told last (chat invokes answer there). */
    static String lastClientMessage() {
        return last(StandInGame.localPlayer().standInMessages);
    }

    static void deop() {
        MinecraftServer.standInOps.put(StandInGame.serverPlayer().m_20148_(), 0);
    }

    static String clientVar(String key) {
        return BnmsrVariableManager.getClientVars().get(key);
    }

    static String playerVar(String key) {
        return StandInGame.serverPlayer().getPersistentData().m_128469_("bnmsr_vars").m_128461_(key);
    }
}
