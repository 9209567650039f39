package gq.arcstudio.bnmsr;

import static org.junit.jupiter.api.Assertions.assertEquals;

import gq.arcstudio.bnmsr.api.client.RadialMenuExtension;
import gq.arcstudio.bnmsr.api.commands.BnmsrCommand;
import gq.arcstudio.bnmsr.api.commands.BnmsrCommandContext;
import gq.arcstudio.bnmsr.api.commands.BnmsrCommandRegistry;
import gq.arcstudio.bnmsr.api.vars.BnmsrVariable;
import gq.arcstudio.bnmsr.api.vars.BnmsrVariableManager;
import gq.arcstudio.bnmsr.api.vars.BnmsrVariableRegistry;
import gq.arcstudio.bnmsr.client.gui.screens.CircularOptionsInterface;
import java.util.ArrayList;
import java.util.List;
import net.minecraftforge.fml.StandInGame;
import org.junit.jupiter.api.Test;

class ApiJobsTest extends CommandTestBase {
    static final String KWAMI_KEY = "key.nastyas_miracle_stones_mod.kwami_hide";
    static final CircularOptionsInterface EXTRA = () -> "api_test.extra";
    static final List<String> HEARD = new ArrayList<>();
    static volatile boolean offering;

    static {
        // Other mods' hooks stay for the whole run; these only answer while a test here turns them on.
        RadialMenuExtension.registerKwamiProvider(player -> offering ? List.of(EXTRA) : List.of());
        RadialMenuExtension.registerOptionSelectHandler((option, player) -> option == EXTRA && HEARD.add("selected"));
        RadialMenuExtension.registerKwamiGlobalHandler((action, player) -> {
            if (offering) HEARD.add(action);
        });
    }

    @Test
    void registeredCommandAndVariableWorkFromInvoke() {
        BnmsrVariableRegistry.register(new BnmsrVariable("apiLevel", true, true, "0"));
        BnmsrCommandRegistry.register(new BnmsrCommand() {
            public String getName() {
                return "apiecho";
            }

            public String execute(BnmsrCommandContext context, List<String> args) {
                return (context.isClient() ? "client " : "server ") + String.join(",", args);
            }

            public String getUsage() {
                return "apiecho <text>";
            }
        });
        BnmsrVariableManager.set(null, "apiLevel", "5", false);
        StandInGame.command("bnmsr invoke var set apiLevel @s 7; apiecho [var get apiLevel @s] [var get apiLevel global]");
        assertEquals("§aResult: §f7\nserver 7,5", lastMessage());
        assertEquals("7", BnmsrVariableManager.get(StandInGame.serverPlayer(), "apiLevel", false));
        assertEquals("7", BnmsrVariableManager.get(StandInGame.localPlayer(), "apiLevel", true));
    }

    // Rule: the radial-menu hooks are asked and told through the kwami menu.

    @Test
    void kwamiMenuOffersExtraOptionsAndTellsTheHooks() {
        BnmsrVariableManager.getClientVars().remove("kwamiHideReticle");
        BnmsrVariableManager.getServerGlobalVars().remove("kwamiHideReticle");
        HEARD.clear();
        offering = true;
        try {
            choose(203, 20, 6); // just left of the top: the last slice, where the extra option goes
            choose(213, 120, 1); // a quick tap with the pointer in the middle takes the first slice: hide all
            assertEquals(List.of("selected", "hide_all"), HEARD);
        } finally {
            offering = false;
            StandInGame.release(KWAMI_KEY);
        }
    }

    /** Holds the kwami key with the pointer at x, y for some ticks, then lets go. */
    static void choose(double x, double y, int ticks) {
        StandInGame.press(KWAMI_KEY);
        StandInGame.mouse(x, y);
        StandInGame.tick(ticks);
        StandInGame.release(KWAMI_KEY);
        StandInGame.tick(1);
    }
}
