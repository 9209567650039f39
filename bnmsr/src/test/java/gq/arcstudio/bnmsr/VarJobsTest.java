/*
 * Checks the "bnmsr invoke var" command and BnmsrVariableManager. Values are saved to two JSON
 * files in the config directory and loaded at the next start, which is simulated with a class
 * loader that loads the vars package afresh. Server globals are sent to the client on login and on
 * change, and a player's value is weighed against the global. The tests also cover permissions for
 * non-ops, refusal of unknown or wrong-side names, and the "s:" prefix that forces the server
 * side. Shared helpers and state (clientVar, playerVar, deop, lastMessage) come from
 * CommandTestBase.
 */
package gq.arcstudio.bnmsr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import gq.arcstudio.bnmsr.api.vars.BnmsrVariableManager;
import gq.arcstudio.bnmsr.client.BnmsrClientUtils;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.StandInGame;
import net.minecraftforge.fml.loading.FMLPaths;
import org.junit.jupiter.api.Test;

class VarJobsTest extends CommandTestBase {
    static Map<?, ?> saved(String file) throws Exception {
        // Reads the whole file and parses it as one JSON object, for example {"kwamiAlwaysFed":
        // "true"} from bnmsr_server_vars.json.
        return new Gson().fromJson(Files.readString(FMLPaths.CONFIGDIR.get().resolve(file)), Map.class);
    }

    /** Whether the client has heard from the server's bnmsr (set by ClientboundSyncServerVarsPacket). */
    static boolean clientHeardServer() throws Exception {
        // The field is private and static, so it is read by reflection with a null receiver.
        Field f = BnmsrClientUtils.class.getDeclaredField("serverModLoaded");
        f.setAccessible(true);
        return f.getBoolean(null);
    }

    @Test
    void variablesPersistAndPlayerValuesSurviveDeath() throws Exception {
        // A global set by command, a client variable set through chat, and the caller's own player
        // value.
        StandInGame.command("bnmsr invoke var set kwamiAlwaysFed global true");
        StandInGame.chat("bnmsr invoke var set weaponReticle false");
        StandInGame.command("bnmsr invoke var set kwamiHideReticle @s false");
        // Server globals and client variables are each written to their own file.
        assertEquals("true", saved("bnmsr_server_vars.json").get("kwamiAlwaysFed"));
        assertEquals("false", saved("bnmsr_client_vars.json").get("weaponReticle"));
        StandInGame.respawn();
        StandInGame.command("bnmsr invoke var get kwamiHideReticle @s");
        // After the respawn, the player value is still "false"; results start with § colour codes.
        assertEquals("§aResult: §ffalse", lastMessage());
    }

    // Rules the job rests on.

    /** A class loader that loads the variable classes afresh, as the next start does. */
    static URLClassLoader nextStart() {
        // This points at the class output that holds BnmsrVariableManager, so the fresh loader can
        // define those classes again from there.
        URL classes = BnmsrVariableManager.class.getProtectionDomain().getCodeSource().getLocation();
        return new URLClassLoader(new URL[] {classes}, VarJobsTest.class.getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                // Only classes in the vars package are loaded child-first, so their static state
                // is built anew as at a real start, while Entity and every other class still come
                // from the test's loader and the get signature lookup with Entity.class matches.
                if (!name.startsWith("gq.arcstudio.bnmsr.api.vars.")) return super.loadClass(name, resolve);
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    // Reuses a class this loader has already defined; otherwise it defines the
                    // class from its own URL and never asks the parent.
                    return loaded != null ? loaded : findClass(name);
                }
            }
        };
    }

    @Test
    void savedValuesAreLoadedAtTheNextStart() throws Exception {
        StandInGame.command("bnmsr invoke var set kwamiAlwaysFed global true");
        StandInGame.chat("bnmsr invoke var set alwaysShowActive ACTIVE");
        try (URLClassLoader fresh = nextStart()) {
            var get = fresh.loadClass(BnmsrVariableManager.class.getName()).getMethod("get", Entity.class, String.class, boolean.class);
            // The third argument is false for the server global and true for the client variable,
            // matching the file each was saved to.
            assertEquals("true", get.invoke(null, null, "kwamiAlwaysFed", false));
            assertEquals("ACTIVE", get.invoke(null, null, "alwaysShowActive", true));
        }
        // a hand-edited file that is no longer JSON gives the defaults, and the other file still loads
        Files.writeString(FMLPaths.CONFIGDIR.get().resolve("bnmsr_client_vars.json"), "{\"alwaysShowActive\": ACTIVE");
        try (URLClassLoader fresh = nextStart()) {
            var get = fresh.loadClass(BnmsrVariableManager.class.getName()).getMethod("get", Entity.class, String.class, boolean.class);
            // The broken client file falls back to its "CAMO" default, while the server file still
            // yields "true".
            assertEquals("CAMO", get.invoke(null, null, "alwaysShowActive", true));
            assertEquals("true", get.invoke(null, null, "kwamiAlwaysFed", false));
        } finally {
            // Deleting the file in finally keeps the broken file from reaching later tests even
            // when an assert fails.
            Files.delete(FMLPaths.CONFIGDIR.get().resolve("bnmsr_client_vars.json"));
        }
    }

    @Test
    void serverGlobalsReachTheClientOnLoginAndOnChange() throws Exception {
        BnmsrClientUtils.setServerModLoaded(false);
        // The login event alone is enough to send the globals to the client.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(StandInGame.serverPlayer()));
        assertTrue(clientHeardServer());
        BnmsrClientUtils.setServerModLoaded(false);
        BnmsrVariableManager.getClientVars().put("kwamiHideReticle", "true");
        // Changing a global sends the globals again, and the sent value replaces the client's own
        // "true".
        StandInGame.command("bnmsr invoke var set kwamiHideReticle global false");
        assertTrue(clientHeardServer());
        assertEquals("false", clientVar("kwamiHideReticle"));
    }

    @Test
    void playerValueBeatsTheGlobalButAGlobalSwitchOffWins() {
        // Semicolons chain five var commands in one invoke, and their results come back in order:
        // the global set gives true, @s falls back to the global true, @s set false gives false,
        // @s then reads false, and the global still reads true.
        StandInGame.command("bnmsr invoke var set kwamiAlwaysFed global true; var get kwamiAlwaysFed @s;"
                + " var set kwamiAlwaysFed @s false; var get kwamiAlwaysFed @s; var get kwamiAlwaysFed global");
        assertEquals("§aResult: §ftrue\ntrue\nfalse\nfalse\ntrue", lastMessage());
        // A player value of true loses once the global is switched off: the @s read gives "false".
        StandInGame.command("bnmsr invoke var set specialControlSenti @s true; var set specialControlSenti global false; var get specialControlSenti @s");
        assertEquals("§aResult: §ftrue\nfalse\nfalse", lastMessage());
        BnmsrVariableManager.getClientVars().put("specialControlSenti", "true");
        assertEquals("false", BnmsrVariableManager.get(StandInGame.localPlayer(), "specialControlSenti", true));
        // Read on the client, specialControlSenti is "false" despite the client's "true", and
        // kwamiAlwaysFed follows the player's "false".
        assertEquals("false", BnmsrVariableManager.get(StandInGame.localPlayer(), "kwamiAlwaysFed", true));
    }

    @Test
    void nonOpMayOnlyTouchThemselves() {
        MinecraftServer server = StandInGame.server();
        // A second player on the same server gives a target other than the caller.
        ServerPlayer alex = new ServerPlayer(server, server.m_129783_(), "Alex");
        try {
            BnmsrVariableManager.getServerGlobalVars().clear();
            deop();
            // Each of these is refused without op: setting or reading another player's value,
            // setting a global, and reading a global.
            for (String var : List.of("var set kwamiHideReticle Alex false", "var get kwamiHideReticle Alex",
                    "var set kwamiHideReticle global false", "var get kwamiAlwaysFed global")) {
                StandInGame.command("bnmsr invoke " + var);
                assertEquals("You do not have permission to do that", lastMessage(), var);
            }
            // Alex's saved bnmsr_vars holds no value for the key, and no global was written.
            assertEquals("", alex.getPersistentData().m_128469_("bnmsr_vars").m_128461_("kwamiHideReticle"));
            assertNull(BnmsrVariableManager.getServerGlobalVars().get("kwamiHideReticle"));
            // Without op, the player may still set its own value.
            StandInGame.command("bnmsr invoke var set kwamiHideReticle @s false");
            assertEquals("false", playerVar("kwamiHideReticle"));
            // typed in chat, a global set forced to the server is refused there too
            StandInGame.chat("bnmsr invoke s:var set kwamiAlwaysFed global true");
            assertNull(BnmsrVariableManager.getServerGlobalVars().get("kwamiAlwaysFed"));
        } finally {
            alex.m_146870_();
            // Alex is discarded and taken off the player list in finally, so later tests never see
            // the extra player.
            server.m_6846_().m_11314_().remove(alex);
        }
    }

    @Test
    void varRefusesUnknownOrWrongSideVariables() {
        // Each refusal has its own message: an unknown name, a client-only variable set on the
        // server, and an unknown subcommand, which prints the usage.
        StandInGame.command("bnmsr invoke var get nothing");
        assertEquals("Unknown variable", lastMessage());
        StandInGame.command("bnmsr invoke var set weaponReticle @s false");
        assertEquals("This variable does not exist on the server", lastMessage());
        StandInGame.command("bnmsr invoke var toggle kwamiAlwaysFed");
        assertEquals("Usage: var set <name> [target|global] <value> / var get <name> [target|global] [expected]", lastMessage());
    }

    @Test
    void varSyncsTheOtherSideUnlessTheSideIsForced() {
        // Without a prefix, the server-side set also updates the client's variable.
        StandInGame.command("bnmsr invoke var set kwamiHideReticle @s false");
        assertEquals("false", clientVar("kwamiHideReticle"));
        // "s:" changes only the server player's value, so the client keeps "false".
        StandInGame.command("bnmsr invoke s:var set kwamiHideReticle @s true");
        assertEquals("true", playerVar("kwamiHideReticle"));
        assertEquals("false", clientVar("kwamiHideReticle"));
        // Typed in chat without a target, the set changes the client variable and is also mirrored
        // to the player's server value.
        StandInGame.chat("bnmsr invoke var set specialControlSenti false");
        assertEquals("false", clientVar("specialControlSenti"));
        assertEquals("false", playerVar("specialControlSenti"));
    }
}
