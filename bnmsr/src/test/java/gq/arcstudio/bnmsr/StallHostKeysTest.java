/*
 * Checks that while the bnmsr radial menus take over the host mod's transformation, weapon_mode
 * and kwami_hide keys, none of the host's own actions for those keys happen. It also checks that
 * the host keeps them when the transformation reticle variable is "false", and that its own
 * messages get through when the server lacks bnmsr. Each test starts with red earrings in the
 * ladybug curio slot, a black cat staff given to Dev and the equipped flag set. Cleanup closes the
 * screen, releases all three keys, clears the server-lacks list and puts every flag and slot back.
 */
package gq.arcstudio.bnmsr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gq.arcstudio.bnmsr.api.vars.BnmsrVariableManager;
import gq.arcstudio.bnmsr.client.BnmsrClientUtils;
import gq.arcstudio.bnmsr.client.gui.screens.CircularOptionsOverlay;
import gq.arcstudio.bnmsr.util.KwamiManager;
import java.util.List;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.StandInGame;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class StallHostKeysTest {
    /**
     * Each host key name is appended to this prefix, for example
     * "key.nastyas_miracle_stones_mod.transformation".
     */
    static final String HOST = "key.nastyas_miracle_stones_mod.";

    static String held() {
        // The registry path of the item in the server player's main hand, for example
        // "cat_staff_black".
        return ForgeRegistries.ITEMS.getKey(StandInGame.serverPlayer().m_21205_().m_41720_()).m_135815_();
    }

    @BeforeEach
    void wearCamoAndHoldStaff() {
        StandInGame.boot();
        StandInGame.command("curio ladybug_miraculous nastyas_miracle_stones_mod:red_earrings");
        StandInGame.command("give Dev nastyas_miracle_stones_mod:cat_staff_black");
        KwamiManager.getPlayerVariables(StandInGame.serverPlayer()).ladybug_miraculous_equiped = true;
    }

    @AfterEach
    void cleanUp() {
        Minecraft.m_91087_().m_91152_(null);
        // Released even if a test failed midway, so no key stays held into the next test.
        for (String key : List.of("transformation", "weapon_mode", "kwami_hide")) StandInGame.release(HOST + key);
        NetworkHooks.standInServerLacks.clear();
        BnmsrClientUtils.setServerModLoaded(true);
        var sp = StandInGame.serverPlayer();
        StandInGame.command("curio ladybug_miraculous empty");
        sp.m_150109_().m_6836_(sp.m_150109_().f_35977_, ItemStack.f_41583_);
        var vars = KwamiManager.getPlayerVariables(sp);
        vars.ladybug_miraculous_equiped = vars.Tikki_Hide = false;
        TransformationMenuTest.reset(sp);
        StandInGame.tick(1);
    }

    @Test
    void hostKeysPacketsAndClicksAreHeldBackWhileBnmsrMenusTakeTheKeys() {
        var vars = KwamiManager.getPlayerVariables(StandInGame.serverPlayer());
        for (String key : List.of("transformation", "weapon_mode", "kwami_hide")) {
            StandInGame.press(HOST + key);
            // Each of the three keys opens the bnmsr overlay; the key name is the assertion
            // message.
            assertInstanceOf(CircularOptionsOverlay.class, Minecraft.m_91087_().f_91080_, key);
            // The key stays held for six ticks before release, and the asserts after the loop show
            // the host acted on none of them.
            StandInGame.tick(6);
            StandInGame.release(HOST + key);
            StandInGame.tick(1);
        }
        // The player is not transformed, still holds the staff rather than a weapon form, and
        // Tikki is not hidden.
        assertFalse(vars.is_player_transformed);
        assertEquals("cat_staff_black", held());
        assertFalse(vars.Tikki_Hide);

        // Setting the mapping down directly still leaves both of its checks false and does not
        // transform the player.
        KeyMapping mapping = KeyMapping.standInSetDown(HOST + "transformation", true);
        assertFalse(mapping.m_90857_());
        assertFalse(mapping.m_90859_());
        assertFalse(vars.is_player_transformed);
    }

    @Test
    void withTheTransformationReticleOffTheHostKeyIsTheHostsAgain() {
        // The variable is only present around the press, because the decision is made at the
        // moment of pressing.
        BnmsrVariableManager.getClientVars().put("transformReticle", "false");
        StandInGame.press(HOST + "transformation");
        BnmsrVariableManager.getClientVars().remove("transformReticle");
        // No overlay opens, and the host's own transformation runs.
        assertEquals(null, Minecraft.m_91087_().f_91080_);
        assertTrue(KwamiManager.getPlayerVariables(StandInGame.serverPlayer()).is_player_transformed);
    }

    @Test
    void withoutBnmsrOnTheServerItsOwnHostMessagesGetThrough() {
        // Both sides of "no bnmsr on the server" are set: the network layer reports the mod
        // missing, and the client flag is cleared.
        NetworkHooks.standInServerLacks.add("bnmsr");
        BnmsrClientUtils.setServerModLoaded(false);
        // Slice 0 of 2 in the transformation menu transforms the player, and slice 1 of 7 in the
        // weapon menu turns the black staff into black nunchaki.
        TransformationMenuTest.choose(HOST + "transformation", 0, 2);
        assertTrue(KwamiManager.getPlayerVariables(StandInGame.serverPlayer()).is_player_transformed);
        TransformationMenuTest.choose(HOST + "weapon_mode", 1, 7);
        assertEquals("cat_nunchaki_black", held());
    }
}
