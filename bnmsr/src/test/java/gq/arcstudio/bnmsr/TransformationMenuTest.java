/*
 * Drives the transformation radial menu and offers helpers that other tests reuse: choose and pick
 * to aim at a slice and release, reset to clear the transformation, and optionList to read the
 * open menu. The game boots once for the whole class. After each test, cleanup closes the screen,
 * releases the key, empties both curio slots, discards Tikki's happy entities near the player,
 * removes every persistent key ending in "_tikki", clears the transformation and syncs the kwami
 * states.
 */
package gq.arcstudio.bnmsr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gq.arcstudio.bnmsr.api.kwami.KwamiType;
import gq.arcstudio.bnmsr.api.vars.BnmsrVariableManager;
import gq.arcstudio.bnmsr.client.gui.screens.CircularOptionsInterface;
import gq.arcstudio.bnmsr.client.gui.screens.CircularOptionsOverlay;
import gq.arcstudio.bnmsr.util.KwamiManager;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.fml.StandInGame;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TransformationMenuTest {
    static final String KEY = "key.nastyas_miracle_stones_mod.transformation";

    @BeforeAll
    static void boot() {
        StandInGame.boot();
    }

    /** Options of the open radial menu, empty when none is open. */
    @SuppressWarnings("unchecked")
    static List<CircularOptionsInterface> optionList() throws Exception {
        // Returns an empty list when no screen or some other screen is open, so callers can always
        // compare lists.
        if (!(Minecraft.m_91087_().f_91080_ instanceof CircularOptionsOverlay overlay)) return List.of();
        // The options field is private; the list returned here is the overlay's own list, not a
        // copy made by this helper.
        Field f = CircularOptionsOverlay.class.getDeclaredField("options");
        f.setAccessible(true);
        return (List<CircularOptionsInterface>) f.get(overlay);
    }

    /** Labels of the open radial menu. */
    static List<String> options() throws Exception {
        // Each label is the translation of the option's key, for example "Ladybug".
        return optionList().stream().map(o -> Component.m_237115_(o.translationKey()).getString()).toList();
    }

    /** Holds the key, points at slice {@code option} of {@code count}, lets go. */
    static void choose(String key, int option, int count) {
        StandInGame.press(key);
        // The press opens the menu, and pick does the pointing and the release.
        pick(key, option, count);
    }

    /** With the menu of the held key open: points at slice {@code option} of {@code count}, lets go. */
    static void pick(String key, int option, int count) {
        // The angle of the slice's middle, measured clockwise from straight up: option 1 of 3
        // gives (1 + 0.5) × 360 / 3 = 180 degrees.
        double a = Math.toRadians((option + 0.5) * 360 / count);
        // The point lies 80 from (213.5, 120); at 180 degrees, sin is 0 and cos is -1, so the
        // mouse goes to (213.5, 200), straight below.
        StandInGame.mouse(213.5 + 80 * Math.sin(a), 120 - 80 * Math.cos(a));
        // A tick with the mouse in place lets the hover register before the release picks it.
        StandInGame.tick(1);
        StandInGame.release(key);
        StandInGame.tick(1);
    }

    static void reset(Player player) {
        var vars = KwamiManager.getPlayerVariables(player);
        vars.is_player_transformed = false;
        vars.main_miraculous = "";
        // Syncing carries the cleared values to the client player as well.
        vars.syncPlayerVariables(player);
    }

    @AfterEach
    void cleanUp() {
        Minecraft.m_91087_().m_91152_(null);
        StandInGame.release(KEY);
        StandInGame.command("curio ladybug_miraculous empty");
        StandInGame.command("curio cat_miraculous empty");
        var sp = StandInGame.serverPlayer();
        // Every Tikki happy entity the level finds in the box around the player is discarded, so a
        // kwami shown by one test does not count in the next.
        sp.m_9236_().m_6443_(KwamiType.TIKKI.getHappyClass(), AABB.m_165882_(sp.m_20182_(), 80, 80, 80), e -> true).forEach(e -> e.m_146870_());
        // The loop works on a copy of the key set because entries are removed inside it.
        for (String k : new ArrayList<>(sp.getPersistentData().m_128431_())) if (k.endsWith("_tikki")) sp.getPersistentData().m_128473_(k);
        reset(sp);
        KwamiManager.syncKwamiStates(sp);
    }

    @Test
    void choosingAWornMiraculousMakesItMainShowsItsKwamiAndTransforms() throws Exception {
        var sp = StandInGame.serverPlayer();
        StandInGame.command("curio ladybug_miraculous nastyas_miracle_stones_mod:red_earrings");
        StandInGame.command("curio cat_miraculous nastyas_miracle_stones_mod:black_ring");
        StandInGame.press(KEY);
        // The menu offers Transform first, then one option for each worn miraculous in slot order.
        assertEquals(List.of("Transform", "Ladybug", "Cat"), options());
        // Slice 1 of 3 is Ladybug.
        pick(KEY, 1, 3);
        assertEquals("ladybug", KwamiManager.getPlayerVariables(sp).main_miraculous);
        // The choice is also synced to the client player.
        assertEquals("ladybug", KwamiManager.getPlayerVariables(StandInGame.localPlayer()).main_miraculous);
        assertTrue(KwamiManager.getPlayerVariables(sp).is_player_transformed);
        // Transforming also shows Tikki: a happy entity owned by the player is found near it.
        assertFalse(sp.m_9236_().m_6443_(KwamiType.TIKKI.getHappyClass(), AABB.m_165882_(sp.m_20182_(), 40, 40, 40), e -> e.m_269323_() == sp).isEmpty());
    }

    @Test
    void aQuickTapProceedsAndAlwaysShowActiveShowsTheActiveJewelGreyWhenWorn() throws Exception {
        StandInGame.command("curio ladybug_miraculous nastyas_miracle_stones_mod:red_earrings");
        StandInGame.command("curio cat_miraculous nastyas_miracle_stones_mod:cat_miraculous_active");
        // The variable is only present around the press, so the icons and colours are fixed when
        // the menu opens.
        BnmsrVariableManager.getClientVars().put("alwaysShowActive", "ACTIVE");
        StandInGame.press(KEY);
        BnmsrVariableManager.getClientVars().remove("alwaysShowActive");
        List<CircularOptionsInterface> options = optionList();
        // The Ladybug option shows the active jewel item even though the worn item is
        // red_earrings.
        assertEquals(WeaponModeMenuTest.stack("ladybug_miraculous_active").m_41720_(), options.get(1).icon().m_41720_());
        assertEquals(0, options.get(1).unselectedColor());
        // The worn active cat jewel is drawn grey (0x4A4A4A), while Ladybug keeps 0.
        assertEquals(0x4A4A4A, options.get(2).unselectedColor());
        StandInGame.tick(1);
        // Releasing after one tick, without pointing at a slice, counts as a quick tap: the player
        // transforms and main_miraculous stays "".
        StandInGame.release(KEY);
        StandInGame.tick(1);
        assertTrue(KwamiManager.getPlayerVariables(StandInGame.serverPlayer()).is_player_transformed);
        assertEquals("", KwamiManager.getPlayerVariables(StandInGame.serverPlayer()).main_miraculous);
    }
}
