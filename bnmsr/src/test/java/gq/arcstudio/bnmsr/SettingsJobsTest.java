/*
 * Checks the two settings screens opened by "bnmsr config" and "bnmsr config server", whose rows
 * are cycle buttons that write client variables, player variables or server globals. Both variable
 * maps are cleared before each test, so every row starts from its default. The helpers open a
 * screen through a command and read its rows back as labels or as a red or plain name.
 */
package gq.arcstudio.bnmsr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gq.arcstudio.bnmsr.api.vars.BnmsrVariableManager;
import gq.arcstudio.bnmsr.client.BnmsrClientUtils;
import gq.arcstudio.bnmsr.network.BnmsrPacketHandler;
import gq.arcstudio.bnmsr.network.ServerboundUpdateServerVarPacket;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.StandInGame;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SettingsJobsTest extends CommandTestBase {
    @BeforeEach
    void defaults() {
        BnmsrVariableManager.getClientVars().clear();
        BnmsrVariableManager.getServerGlobalVars().clear();
    }

    static List<AbstractButton> open(String command) {
        StandInGame.command(command);
        // Every widget on the screen is cast to AbstractButton in screen order, so a widget of any
        // other kind would fail the cast here.
        return Minecraft.m_91087_().f_91080_.m_6702_().stream().map(AbstractButton.class::cast).toList();
    }

    static List<String> labels(List<AbstractButton> rows) {
        // Each label is the row's rendered text, for example "Weapon Mode Menu: ON".
        return rows.stream().map(row -> row.m_6035_().getString()).toList();
    }

    /** Whether the row's name is drawn red (the stand-in CycleButton keeps the name it was built with). */
    static boolean red(AbstractWidget row) throws Exception {
        // Both fields are private and read by reflection, so renaming either field breaks this
        // helper rather than the test that uses it.
        Field name = CycleButton.class.getDeclaredField("name");
        Field formats = MutableComponent.class.getDeclaredField("formats");
        name.setAccessible(true);
        formats.setAccessible(true);
        return ((List<?>) formats.get(name.get(row))).contains(ChatFormatting.RED);
    }

    @Test
    void clientRowsWriteTheClientVariables() {
        List<AbstractButton> rows = open("bnmsr config");
        // The client screen has six setting rows and then Done, each showing its default.
        assertEquals(List.of("Weapon Mode Menu: ON", "Transformation Menu: ON", "Kwami Menu: ON", "Sentimonster Control: ON",
                "Cinematic Transformation Camera: OFF", "Transformation Menu Icons: Icons: Camouflaged", "Done"), labels(rows));
        // One click on each of the first six rows flips it: the four ON rows become "false",
        // cinematic transformation turns on, and the icon row moves off Camouflaged.
        rows.subList(0, 6).forEach(AbstractButton::m_5691_);
        assertEquals(List.of("false", "false", "false", "false"),
                List.of(clientVar("weaponReticle"), clientVar("transformReticle"), clientVar("kwamiHideReticle"), clientVar("specialControlSenti")));
        assertTrue(BnmsrVariableManager.isCinematicTransformationEnabled());
        assertTrue(BnmsrVariableManager.isAlwaysShowActive());
        // These two rows also write the player's own value, as the two playerVar checks show.
        assertEquals("false", playerVar("kwamiHideReticle"));
        assertEquals("false", playerVar("specialControlSenti"));
        rows.get(6).m_5691_();
        // Clicking Done closes the screen.
        assertNull(Minecraft.m_91087_().f_91080_);
    }

    @Test
    void serverRowsSetAndBroadcastTheGlobals() throws Exception {
        // Clearing the flag first means clientHeardServer can only be true if the clicks below
        // made the server sync its globals back to the client.
        BnmsrClientUtils.setServerModLoaded(false);
        List<AbstractButton> rows = open("bnmsr config server");
        assertEquals(List.of("Sentimonster Control: ON", "Kwami Menu: ON", "Kwamis Always Fed: OFF", "Done"), labels(rows));
        // One click on each of the three server rows; the globals map then holds exactly these
        // three entries.
        rows.subList(0, 3).forEach(AbstractButton::m_5691_);
        assertEquals(Map.of("specialControlSenti", "false", "kwamiHideReticle", "false", "kwamiAlwaysFed", "true"),
                BnmsrVariableManager.getServerGlobalVars());
        assertTrue(VarJobsTest.clientHeardServer());
    }

    // Rules the screens rest on.

    @Test
    void rowsTheServerSwitchedOffShowRed() throws Exception {
        // The globals switch two settings off before the screen opens.
        BnmsrVariableManager.getServerGlobalVars().putAll(Map.of("kwamiHideReticle", "false", "specialControlSenti", "false"));
        List<AbstractButton> rows = open("bnmsr config");
        // Only rows 2 and 3 (Kwami Menu and Sentimonster Control) are red, because their globals
        // are "false"; the other four rows keep their plain name.
        assertEquals(List.of(false, false, true, true, false, false),
                List.of(red(rows.get(0)), red(rows.get(1)), red(rows.get(2)), red(rows.get(3)), red(rows.get(4)), red(rows.get(5))));
        // The server screen shows the same two globals as OFF, while Kwamis Always Fed is still at
        // its OFF default.
        assertEquals(List.of("Sentimonster Control: OFF", "Kwami Menu: OFF", "Kwamis Always Fed: OFF", "Done"), labels(open("bnmsr config server")));
    }

    @Test
    void serverVariableUpdatesNeedOpAndAServerVariable() {
        // After deop, the update is refused and the player is told why.
        deop();
        BnmsrPacketHandler.INSTANCE.sendToServer(new ServerboundUpdateServerVarPacket("kwamiAlwaysFed", "true"));
        assertEquals("You do not have permission to do that", lastMessage());
        // With the player now an op at level 4, neither a client-only variable nor an unknown name
        // is stored as a server global.
        MinecraftServer.standInOps.put(StandInGame.serverPlayer().m_20148_(), 4);
        BnmsrPacketHandler.INSTANCE.sendToServer(new ServerboundUpdateServerVarPacket("weaponReticle", "false"));
        BnmsrPacketHandler.INSTANCE.sendToServer(new ServerboundUpdateServerVarPacket("nothing", "1"));
        assertEquals(Map.of(), BnmsrVariableManager.getServerGlobalVars());
    }
}
