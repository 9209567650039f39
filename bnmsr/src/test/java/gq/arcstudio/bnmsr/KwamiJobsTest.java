/*
 * Runs kwami features end to end through commands, key presses and the radial menu, checking both
 * server state and what reaches the client player. KwamiScene resets the scene before and after
 * each test, so each test starts by equipping the ladybug curio with EARRINGS. menuOptions() reads
 * the open menu's entries, and choose() picks a slice by pointing at it and releasing KEY.
 */
package gq.arcstudio.bnmsr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gq.arcstudio.bnmsr.api.kwami.KwamiType;
import gq.arcstudio.bnmsr.client.gui.screens.KwamiRadialMenu;
import gq.arcstudio.bnmsr.util.KwamiManager;
import java.util.List;
import net.mcreator.nastyasmiraclestonesmod.PlayerVarsHelper;
import net.mcreator.nastyasmiraclestonesmod.entity.TikkiEntity;
import net.mcreator.nastyasmiraclestonesmod.entity.TikkiSadEntity;
import net.mcreator.nastyasmiraclestonesmod.init.NastyasMiracleStonesModModItems;
import net.mcreator.nastyasmiraclestonesmod.init.NastyasMiracleStonesModModSounds;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.item.Items;
import net.minecraftforge.fml.StandInGame;
import org.junit.jupiter.api.Test;

class KwamiJobsTest extends KwamiScene {
    @Test
    void alwaysFedRefusesSadSpiritsAndBringsTheKwamiBack() {
        StandInGame.command(EARRINGS);
        StandInGame.command("/summon nastyas_miracle_stones_mod:tikki_sad");
        // Plagg is flagged sad while hidden, and no cat curio is equipped. Turning kwamiAlwaysFed
        // on must still clear that flag and set the double-transformation flags on the server, and
        // for the cat on the client copy too.
        vars().Plagg_sad_hide = true;
        StandInGame.command("/bnmsr invoke var set kwamiAlwaysFed global true");
        StandInGame.tick(20);
        // A sad spirit summoned after 20 ticks with the flag on does not stay either: no sad
        // spirit remains, and a Tikki owned by the server player is there instead.
        StandInGame.command("/summon nastyas_miracle_stones_mod:tikki_sad");
        assertTrue(near(TikkiSadEntity.class).isEmpty());
        assertEquals(sp(), near(TikkiEntity.class).get(0).m_269323_());
        assertTrue(vars().LadybugDubleTransformation && vars().meishi_double_transformation);
        assertFalse(vars().Plagg_sad_hide);
        assertTrue(PlayerVarsHelper.getVars(StandInGame.localPlayer()).CatDubleTransformation);
    }

    @Test
    void serverKwamiStateReachesTheClientAndTheOpenMenu() throws Exception {
        StandInGame.command(EARRINGS);
        StandInGame.press(KEY);
        sp().getPersistentData().m_128379_("bnmsr_sad_tikki", true); // left by a sad spirit, unseen by the client
        // Ten ticks let the server's sad state reach the client without any menu action. Index 2
        // of the open menu is the Tikki entry, after hide_all and feed_all.
        StandInGame.tick(10);
        assertTrue(KwamiManager.isSad(StandInGame.localPlayer(), KwamiType.TIKKI));
        assertTrue(menuOptions().get(2).isOptionSad());
    }

    @Test
    void kwamiKeyOpensTheMenuAndChoosingAKwamiShowsIt() throws Exception {
        StandInGame.command(EARRINGS);
        vars().Tikki_Hide = true;
        StandInGame.press(KEY);
        assertInstanceOf(KwamiRadialMenu.class, Minecraft.m_91087_().f_91080_);
        assertEquals(List.of("gui.bnmsr.radial_menu.kwami.hide_all", "gui.bnmsr.radial_menu.kwami.feed_all",
                "entity.nastyas_miracle_stones_mod.tikki"), menuOptions().stream().map(o -> o.translationKey()).toList());
        // choose(2, 3) picks the third of three slices. Because Tikki_Hide was set, the choice
        // closes the menu, brings out a Tikki owned by the server player and clears hidden on both
        // sides.
        choose(2, 3);
        assertNull(Minecraft.m_91087_().f_91080_);
        assertEquals(sp(), near(TikkiEntity.class).get(0).m_269323_());
        assertFalse(vars().Tikki_Hide || KwamiManager.isHidden(StandInGame.localPlayer(), KwamiType.TIKKI));
    }

    @Test
    void feedAllGivesTheSadKwamiItsFavouriteFood() throws Exception {
        StandInGame.command(EARRINGS);
        StandInGame.command("/summon nastyas_miracle_stones_mod:tikki_sad");
        StandInGame.command("/give Dev minecraft:beef");
        StandInGame.command("/give Dev nastyas_miracle_stones_mod:macaroon");
        StandInGame.tick(10);
        StandInGame.press(KEY);
        assertEquals("gui.bnmsr.radial_menu.kwami.show_all", menuOptions().get(2).translationKey());
        // With a sad spirit out, the menu has four slices and index 2 reads show_all. choose(1, 4)
        // picks the second slice, which uses up the macaroon but leaves the beef. It also swaps
        // the sad spirit for a Tikki, leaves an experience orb whose m_20801_ is 3 and plays
        // KWAMI_POWER_UP last.
        choose(1, 4);
        assertEquals(0, count(NastyasMiracleStonesModModItems.MACAROON.get()));
        assertEquals(1, count(Items.f_42579_));
        assertTrue(near(TikkiSadEntity.class).isEmpty());
        assertEquals(sp(), near(TikkiEntity.class).get(0).m_269323_());
        assertEquals(3, near(ExperienceOrb.class).get(0).m_20801_());
        var sounds = sp().m_9236_().standInSounds;
        assertEquals(NastyasMiracleStonesModModSounds.KWAMI_POWER_UP.get(), sounds.get(sounds.size() - 1));
        assertTrue(vars().LadybugDubleTransformation);
        assertFalse(KwamiManager.isSad(StandInGame.localPlayer(), KwamiType.TIKKI));
    }
}
