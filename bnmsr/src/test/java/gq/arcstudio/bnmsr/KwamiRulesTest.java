/*
 * Checks the per-player rules KwamiManager applies: when a kwami counts as equipped, sad, hidden
 * or cosmic. It also checks how TOGGLE, HIDE_ALL, SHOW_ALL, FEED and FEED_ALL packets change
 * spirits and flags, and which events resend kwami states to the client. Further tests cover how
 * other code adds options to the kwami menu through RadialMenuExtension and when the kwami key
 * opens no menu. Most tests summon spirits or send an action and read the server player's state
 * straight away; KwamiScene resets everything before and after each test.
 */
package gq.arcstudio.bnmsr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gq.arcstudio.bnmsr.api.client.RadialMenuExtension;
import gq.arcstudio.bnmsr.api.kwami.KwamiType;
import gq.arcstudio.bnmsr.api.vars.BnmsrVariableManager;
import gq.arcstudio.bnmsr.client.gui.screens.CircularOptionsInterface;
import gq.arcstudio.bnmsr.network.BnmsrPacketHandler;
import gq.arcstudio.bnmsr.network.ServerboundKwamiActionPacket;
import gq.arcstudio.bnmsr.network.ServerboundKwamiActionPacket.Action;
import gq.arcstudio.bnmsr.network.ServerboundRequestKwamiStatesPacket;
import gq.arcstudio.bnmsr.util.KwamiManager;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import net.mcreator.nastyasmiraclestonesmod.entity.CosmoTikkiEntity;
import net.mcreator.nastyasmiraclestonesmod.entity.PlaggEntity;
import net.mcreator.nastyasmiraclestonesmod.entity.TikkiEntity;
import net.mcreator.nastyasmiraclestonesmod.entity.TikkiSadEntity;
import net.mcreator.nastyasmiraclestonesmod.init.NastyasMiracleStonesModModItems;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.StandInGame;
import org.junit.jupiter.api.Test;

class KwamiRulesTest extends KwamiScene {
    static final KwamiType TIKKI = KwamiType.TIKKI;

    /**
     * The tests assert right after calling this with no tick in between, so they expect the action
     * to be applied by the time sendToServer returns.
     */
    static void send(Action action, KwamiType type) {
        BnmsrPacketHandler.INSTANCE.sendToServer(new ServerboundKwamiActionPacket(action, type));
    }

    static void summon(String id) {
        StandInGame.command("/summon nastyas_miracle_stones_mod:" + id);
    }

    @Test
    void equippedComesFromACamoCurioTheHeldMiraculousOrTheHostFlag() {
        // Beef in the ladybug curio slot does not count as equipped. The earrings do count, both
        // in that slot and, once it is emptied, in the inventory, but only for Tikki; Plagg counts
        // once cat_mirac_equiped is set.
        StandInGame.command("/curio ladybug_miraculous minecraft:beef");
        assertFalse(KwamiManager.isEquipped(sp(), TIKKI));
        StandInGame.command(EARRINGS);
        assertTrue(KwamiManager.isEquipped(sp(), TIKKI));
        StandInGame.command("/curio ladybug_miraculous empty");
        sp().m_150109_().standInSet(sp().m_150109_().f_35977_, new ItemStack(NastyasMiracleStonesModModItems.RED_EARRINGS.get()));
        assertTrue(KwamiManager.isEquipped(sp(), TIKKI));
        assertFalse(KwamiManager.isEquipped(sp(), KwamiType.PLAGG));
        vars().cat_mirac_equiped = true;
        assertTrue(KwamiManager.isEquipped(sp(), KwamiType.PLAGG));
    }

    @Test
    void sadComesFromTheHostFlagSadSpiritsOrTheStoredFlag() {
        assertFalse(KwamiManager.isSad(sp(), TIKKI));
        // With no spirit, Tikki is not sad; a sad spirit makes it sad but not hidden. After
        // m_146870_ on that spirit it is still sad and now hidden, and a happy spirit ends
        // sadness, which stays ended after that spirit goes too. Tikki_Sad_Hide alone makes it sad
        // and hidden, and kwamiAlwaysFed overrides even that.
        summon("tikki_sad");
        assertTrue(KwamiManager.isSad(sp(), TIKKI));
        assertFalse(KwamiManager.isHidden(sp(), TIKKI));
        near(TikkiSadEntity.class).forEach(Entity::m_146870_);
        assertTrue(KwamiManager.isSad(sp(), TIKKI));
        assertTrue(KwamiManager.isHidden(sp(), TIKKI));
        summon("tikki");
        assertFalse(KwamiManager.isSad(sp(), TIKKI));
        near(TikkiEntity.class).forEach(Entity::m_146870_);
        assertFalse(KwamiManager.isSad(sp(), TIKKI));
        vars().Tikki_Sad_Hide = true;
        assertTrue(KwamiManager.isSad(sp(), TIKKI) && KwamiManager.isHidden(sp(), TIKKI));
        StandInGame.command("/bnmsr invoke var set kwamiAlwaysFed global true");
        assertFalse(KwamiManager.isSad(sp(), TIKKI));
    }

    @Test
    void hidingASadKwamiKeepsItSadAndShowingBringsTheSadSpiritBack() {
        StandInGame.command(EARRINGS);
        summon("tikki_sad");
        // The first TOGGLE puts the sad spirit away but keeps Tikki sad through Tikki_Sad_Hide.
        // The second brings back a sad spirit owned by the server player, not a happy Tikki, and
        // clears the flag.
        send(Action.TOGGLE, TIKKI);
        assertTrue(near(TikkiSadEntity.class).isEmpty());
        assertTrue(vars().Tikki_Sad_Hide && KwamiManager.isSad(sp(), TIKKI) && KwamiManager.isHidden(sp(), TIKKI));
        send(Action.TOGGLE, TIKKI);
        assertEquals(sp(), near(TikkiSadEntity.class).get(0).m_269323_());
        assertTrue(near(TikkiEntity.class).isEmpty());
        assertFalse(vars().Tikki_Sad_Hide || KwamiManager.isHidden(sp(), TIKKI));
    }

    @Test
    void aCosmicKwamiStaysCosmicWhileHiddenUntilAHappySpiritIsNear() {
        StandInGame.command(EARRINGS);
        summon("cosmo_tikki");
        // Hiding sets Tikki_Hide while isCosmic stays true, and showing returns a cosmic spirit.
        // Only a happy Tikki nearby, after the cosmic one is gone, ends the cosmic state.
        send(Action.TOGGLE, TIKKI);
        assertTrue(near(CosmoTikkiEntity.class).isEmpty());
        assertTrue(vars().Tikki_Hide && KwamiManager.isCosmic(sp(), TIKKI));
        send(Action.TOGGLE, TIKKI);
        assertEquals(sp(), near(CosmoTikkiEntity.class).get(0).m_269323_());
        assertTrue(near(TikkiEntity.class).isEmpty());
        near(CosmoTikkiEntity.class).forEach(Entity::m_146870_);
        summon("tikki");
        assertFalse(KwamiManager.isCosmic(sp(), TIKKI));
    }

    @Test
    void globalActionsReachEveryEquippedKwamiAndNoOther() {
        StandInGame.command(EARRINGS);
        summon("tikki");
        // TOGGLE for Plagg, which is not equipped, spawns nothing. HIDE_ALL and SHOW_ALL take a
        // null type and act on Tikki alone.
        send(Action.TOGGLE, KwamiType.PLAGG);
        assertTrue(near(PlaggEntity.class).isEmpty());
        send(Action.HIDE_ALL, null);
        assertTrue(near(TikkiEntity.class).isEmpty());
        assertTrue(vars().Tikki_Hide);
        send(Action.SHOW_ALL, null);
        assertEquals(sp(), near(TikkiEntity.class).get(0).m_269323_());
        assertFalse(vars().Tikki_Hide || near(PlaggEntity.class).size() > 0);
    }

    @Test
    void alwaysFedKeepsAKwamiThePlayerHidHidden() {
        StandInGame.command(EARRINGS);
        summon("tikki_sad");
        // Unlike the alwaysFed case in KwamiJobsTest, the hidden entry set here keeps both the sad
        // spirit and a happy Tikki away after 20 ticks.
        sp().getPersistentData().m_128379_("bnmsr_hidden_tikki", true);
        StandInGame.command("/bnmsr invoke var set kwamiAlwaysFed global true");
        StandInGame.tick(20);
        assertTrue(near(TikkiSadEntity.class).isEmpty() && near(TikkiEntity.class).isEmpty());
    }

    @Test
    void feedingNeedsASadKwamiAndAnAllowedFoodAndGivesBackTheHoneyBottle() {
        // The blacklist set is held in a static map, so the item added below is taken out again in
        // finally to keep it from affecting later tests.
        var blacklist = TagKey.standInTags.computeIfAbsent(new ResourceLocation("forge:kwami_food_blacklist"), k -> new HashSet<>());
        StandInGame.command(EARRINGS);
        sp().m_150109_().m_36054_(new ItemStack(Items.f_42787_));
        // FEED does nothing while Tikki is not sad. Once Tikki_Sad_Hide is set, FEED uses the one
        // f_42787_, leaves one f_42590_ and clears sadness. FEED_ALL with only a blacklisted
        // f_42579_ to offer then keeps the item and the sad flag.
        send(Action.FEED, TIKKI);
        assertEquals(1, count(Items.f_42787_));
        vars().Tikki_Sad_Hide = true;
        send(Action.FEED, TIKKI);
        assertEquals(0, count(Items.f_42787_));
        assertEquals(1, count(Items.f_42590_));
        assertFalse(vars().Tikki_Sad_Hide || KwamiManager.isSad(sp(), TIKKI));
        vars().Tikki_Sad_Hide = true;
        sp().m_150109_().m_36054_(new ItemStack(Items.f_42579_));
        blacklist.add(Items.f_42579_);
        try {
            send(Action.FEED_ALL, null);
        } finally {
            blacklist.remove(Items.f_42579_);
        }
        assertEquals(1, count(Items.f_42579_));
        assertTrue(vars().Tikki_Sad_Hide);
    }

    @Test
    void statesAreSentOnLoginRespawnAndRequestButNotWhileUnchanged() {
        StandInGame.command(EARRINGS);
        StandInGame.tick(10);
        KwamiManager.clearClientKwamiStates();
        // The client alone would read Tikki as sad; a synced state says otherwise.
        StandInGame.localPlayer().getPersistentData().m_128379_("bnmsr_sad_tikki", true);
        // With nothing changed on the server, ten ticks send no state, so the client goes by its
        // own flag.
        StandInGame.tick(10);
        assertTrue(KwamiManager.isSad(StandInGame.localPlayer(), TIKKI));
        // A respawn, a state request and a login each resend the states. LoggingOut makes the
        // client fall back to its own flag.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(sp(), false));
        assertFalse(KwamiManager.isSad(StandInGame.localPlayer(), TIKKI));
        KwamiManager.clearClientKwamiStates();
        BnmsrPacketHandler.INSTANCE.sendToServer(new ServerboundRequestKwamiStatesPacket());
        assertFalse(KwamiManager.isSad(StandInGame.localPlayer(), TIKKI));
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(StandInGame.localPlayer()));
        assertTrue(KwamiManager.isSad(StandInGame.localPlayer(), TIKKI));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(sp()));
        assertFalse(KwamiManager.isSad(StandInGame.localPlayer(), TIKKI));
    }

    static boolean extensionOn;
    static final List<String> heard = new ArrayList<>();

    static {
        // The hooks are registered once when the class loads, and nothing here removes them;
        // extensionOn keeps them silent outside the test that sets it.
        CircularOptionsInterface extra = () -> "test.kwami.extra";
        RadialMenuExtension.registerKwamiProvider(p -> extensionOn ? List.of(extra) : List.of());
        RadialMenuExtension.registerKwamiGlobalHandler((id, p) -> { if (extensionOn) heard.add(id); });
        RadialMenuExtension.registerOptionSelectHandler((o, p) -> extensionOn && heard.add(o.translationKey()));
    }

    @Test
    void otherModsAddKwamiOptionsAndHearWhatIsChosen() throws Exception {
        extensionOn = true;
        try {
            // With no kwami equipped, the menu is hide_all, feed_all and the added option. As i
            // runs 2, 1, 0, heard first gets the added option's key from the select handler, then
            // the ids feed_all and hide_all from the global handler.
            for (int i = 2; i >= 0; i--) {
                StandInGame.press(KEY); // no kwami equipped: the added option alone opens the menu
                assertEquals(3, menuOptions().size());
                choose(i, 3);
            }
            assertEquals(List.of("test.kwami.extra", "feed_all", "hide_all"), heard);
        } finally {
            extensionOn = false;
            heard.clear();
        }
    }

    @Test
    void kwamiKeyOpensNoMenuWithoutAKwamiOrWithTheSwitchOff() {
        StandInGame.press(KEY);
        assertNull(Minecraft.m_91087_().f_91080_);
        StandInGame.release(KEY);
        StandInGame.command(EARRINGS);
        // put returns the previous value, or null when the key was absent; finally uses it to put
        // back or remove the entry. With kwamiHideReticle false, even equipped earrings open no
        // menu.
        String before = BnmsrVariableManager.getClientVars().put("kwamiHideReticle", "false");
        try {
            StandInGame.press(KEY);
            assertNull(Minecraft.m_91087_().f_91080_);
        } finally {
            if (before == null) BnmsrVariableManager.getClientVars().remove("kwamiHideReticle");
            else BnmsrVariableManager.getClientVars().put("kwamiHideReticle", before);
        }
    }
}
