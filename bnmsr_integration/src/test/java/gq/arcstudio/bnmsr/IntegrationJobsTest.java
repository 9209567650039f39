/*
 * End-to-end tests that boot StandInGame once and then drive the integration mod through its
 * public paths. Those paths are IMC messages processed by posting InterModProcessEvent on the
 * mod's own event bus, direct BnmsrRegistry and BnmsrAPI calls, player login, respawn and
 * dimension events, and key presses on radial menus. Helpers build a sample miraculous, pick a
 * menu slice with the mouse, and find the mod bus by reflection. Tests collect listener tags in
 * lists, then assert on server and client persistent data or on KwamiManager's player variables.
 * reset, which IntegrationRulesTest also calls, runs after each test, so each test starts with an
 * empty registry, closed menus, empty inventories and empty curio slots.
 */
package gq.arcstudio.bnmsr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import gq.arcstudio.bnmsr.api.client.RadialMenuExtension;
import gq.arcstudio.bnmsr.api.imc.BnmsrAPI;
import gq.arcstudio.bnmsr.api.imc.BnmsrRegistry;
import gq.arcstudio.bnmsr.api.imc.IMCMessageProcessor;
import gq.arcstudio.bnmsr.api.imc.KwamiDefinition;
import gq.arcstudio.bnmsr.api.imc.MiraculousDefinition;
import gq.arcstudio.bnmsr.api.imc.WeaponDefinition;
import gq.arcstudio.bnmsr.util.KwamiManager;
import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.InterModComms;
import net.minecraftforge.fml.StandInGame;
import net.minecraftforge.fml.event.lifecycle.InterModProcessEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class IntegrationJobsTest {
    /**
     * MOD is the integration mod's id and IMC target. HOST is the prefix of the host's key names,
     * to which choose appends a menu key such as transformation.
     */
    static final String MOD = "bnmsr_integration", HOST = "key.nastyas_miracle_stones_mod.";

    @BeforeAll
    static void boot() {
        // The game is booted once per class and shared by all of its tests, which is why every
        // test ends with reset.
        StandInGame.boot();
    }

    /** A custom miraculous worn as an arrow in the necklace slot, with a kwami that likes beef. */
    static MiraculousDefinition mouse(String id) {
        // The arrow camo and necklace slot match the command curio necklace minecraft:arrow used
        // by the menu tests, so the worn item is recognised as this miraculous.
        return MiraculousDefinition.builder(id).addCamo(Items.f_42412_).curioSlot("necklace")
                .kwamiEntity("nastyas_miracle_stones_mod:tikki").favoriteFoodTag("minecraft:beef").build();
    }

    /** Holds the key, points at the last slice of the radial menu (left, a little up), lets go. */
    static void choose(String key) {
        // Pressing the key should open its radial menu; the assertion fails at once with the key
        // name if no screen opened.
        StandInGame.press(HOST + key);
        assertNotNull(Minecraft.m_91087_().f_91080_, "menu of " + key);
        // The cursor lands on the slice the doc comment describes, and one tick passes before
        // release. The tick after release gives the chosen action time to take effect before the
        // caller asserts.
        StandInGame.mouse(113, 110);
        StandInGame.tick(1);
        StandInGame.release(HOST + key);
        StandInGame.tick(1);
    }

    /**
     * Reads StandInGame's private MODS list of loading contexts and returns the bus of the one
     * whose active namespace is MOD; tests post InterModProcessEvent on this bus to make the mod
     * process its IMC queue.
     */
    static IEventBus modBus() throws Exception {
        Field f = StandInGame.class.getDeclaredField("MODS");
        f.setAccessible(true);
        for (Object c : (List<?>) f.get(null)) {
            if (((FMLJavaModLoadingContext) c).getActiveNamespace().equals(MOD)) return ((FMLJavaModLoadingContext) c).getModEventBus();
        }
        // No context with that namespace means the mod is not loaded, so the test fails with the
        // mod id.
        throw new AssertionError(MOD);
    }

    static void reset() {
        Minecraft.m_91087_().m_91152_(null);
        BnmsrRegistry.clearAll();
        // count consumes the stream from getMessages, draining messages a test sent but never
        // processed, so a later test's processing or login cannot register them.
        InterModComms.getMessages(MOD).count();
        ServerPlayer sp = StandInGame.serverPlayer();
        for (Player p : List.of(sp, StandInGame.localPlayer())) {
            p.getPersistentData().m_128473_("bnmsr_hidden_mouse");
            p.getPersistentData().m_128473_("bnmsr_sad_mouse");
            p.getPersistentData().m_128473_("bnmsr_hidden_tikki");
            // Empties every inventory slot and the off hand of both players, so beef given in one
            // test cannot feed a kwami in the next.
            for (int i = 0; i < p.m_150109_().m_6643_(); i++) p.m_150109_().standInSet(i, ItemStack.f_41583_);
            p.m_21008_(InteractionHand.OFF_HAND, ItemStack.f_41583_);
        }
        var vars = KwamiManager.getPlayerVariables(sp);
        vars.main_miraculous = "";
        vars.is_player_transformed = false;
        vars.Tikki_Hide = false;
        // Syncing pushes the cleared transformation and Tikki_Hide values to the client as well.
        vars.syncPlayerVariables(sp);
        StandInGame.command("curio necklace empty");
        StandInGame.command("curio ladybug_miraculous empty");
    }

    @AfterEach
    void cleanUp() {
        reset();
    }

    /**
     * IMC accepts definition objects, definition tags and listener lambdas. A miraculous sent
     * after processing is not registered at once, but is registered once a player logs in.
     */
    @Test
    void imcRegistersDefinitionsTagsAndListenersAndTakesLateOnesOnLogin() throws Exception {
        List<CompoundTag> told = new ArrayList<>();
        InterModComms.sendTo(MOD, IMCMessageProcessor.MIRACULOUS, () -> mouse("mouse"));
        // The weapon goes as a CompoundTag while the miraculous above goes as an object, so both
        // payload forms are covered.
        InterModComms.sendTo(MOD, IMCMessageProcessor.WEAPON, () -> WeaponDefinition.builder("rope").addItem(Items.f_42412_).build().toCompoundTag());
        InterModComms.sendTo(MOD, "kwami", () -> KwamiDefinition.builder("squeak").build());
        InterModComms.sendTo(MOD, IMCMessageProcessor.KWAMI_TOGGLED_LISTENER, () -> (BiConsumer<Player, CompoundTag>) (p, d) -> told.add(d));
        modBus().post(new InterModProcessEvent(MOD));
        assertNotNull(BnmsrRegistry.getMiraculous("mouse"));
        assertTrue(BnmsrRegistry.isRegisteredWeaponItem(new ItemStack(Items.f_42412_)));
        assertNotNull(BnmsrRegistry.getKwami("squeak"));
        // Posting straight through the registry proves the listener sent by IMC was registered:
        // one post gives exactly one call.
        BnmsrRegistry.postKwamiToggled(StandInGame.serverPlayer(), new CompoundTag());
        assertEquals(1, told.size());

        InterModComms.sendTo(MOD, IMCMessageProcessor.MIRACULOUS, () -> mouse("late").toCompoundTag());
        // Sent after the processing event, so the registry has not taken it yet.
        assertNull(BnmsrRegistry.getMiraculous("late"));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(StandInGame.serverPlayer()));
        assertNotNull(BnmsrRegistry.getMiraculous("late"));
    }

    /**
     * Ids are normalised on register and on lookup: " Jump Rope " is found as jump-rope and "
     * MOUSE " as mouse. With the earrings worn, Ladybug! reaches the host's built-in tikki.
     */
    @Test
    void javaApiFindsByAnyIdSpellingAndRoutesKwamiVisibility() {
        BnmsrRegistry.registerWeapon(WeaponDefinition.builder(" Jump Rope ").addItem(Items.f_42412_).build());
        // The stack is passed first with an empty second stack; the match must be the very object
        // the id lookup returns.
        assertSame(BnmsrRegistry.getWeapon("jump-rope"), BnmsrRegistry.findMatchingWeapon(new ItemStack(Items.f_42412_), ItemStack.f_41583_));
        BnmsrRegistry.registerMiraculous(mouse("mouse"));
        ServerPlayer sp = StandInGame.serverPlayer();
        BnmsrAPI.setKwamiHidden(sp, " MOUSE ", true);
        assertTrue(BnmsrAPI.isKwamiHidden(sp, "mouse"));
        // Hiding through the server player also sets the flag in the local player's data, so the
        // change is synced to the client.
        assertTrue(StandInGame.localPlayer().getPersistentData().m_128471_("bnmsr_hidden_mouse"));

        // With the red earrings in their slot, the alias stores the flag under tikki, sets the
        // host's Tikki_Hide variable, and reads back through the name TIKKI.
        StandInGame.command("curio ladybug_miraculous nastyas_miracle_stones_mod:red_earrings");
        BnmsrAPI.setKwamiHidden(sp, "Ladybug!", true);
        assertTrue(sp.getPersistentData().m_128471_("bnmsr_hidden_tikki"));
        assertTrue(KwamiManager.getPlayerVariables(sp).Tikki_Hide);
        assertTrue(BnmsrAPI.isKwamiHidden(sp, "TIKKI"));
    }

    /**
     * Custom kwami flags stored on the server are copied to the client on login, on dimension
     * change and on respawn, each event carrying the flag set just before it.
     */
    @Test
    void loginRespawnAndDimensionChangeSendCustomKwamiStates() {
        BnmsrRegistry.registerMiraculous(mouse("mouse"));
        ServerPlayer sp = StandInGame.serverPlayer();
        sp.getPersistentData().m_128379_("bnmsr_sad_mouse", true);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(sp));
        assertTrue(StandInGame.localPlayer().getPersistentData().m_128471_("bnmsr_sad_mouse"));
        sp.getPersistentData().m_128379_("bnmsr_hidden_mouse", true);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(sp, Level.f_46428_, Level.f_46428_));
        assertTrue(StandInGame.localPlayer().getPersistentData().m_128471_("bnmsr_hidden_mouse"));
        StandInGame.respawn();
        assertTrue(StandInGame.localPlayer().getPersistentData().m_128441_("bnmsr_sad_mouse"));
    }

    /**
     * With the mouse camo worn, the transformation slice sets main_miraculous to mouse, transforms
     * the player, and tells the selected listener the id under miraculous_id.
     */
    @Test
    void choosingACustomMiraculousSelectsItAndTransforms() {
        List<CompoundTag> told = new ArrayList<>();
        BnmsrRegistry.registerMiraculousSelectedListener((p, d) -> told.add(d));
        BnmsrRegistry.registerMiraculous(mouse("mouse"));
        StandInGame.command("curio necklace minecraft:arrow");
        choose("transformation");
        var vars = KwamiManager.getPlayerVariables(StandInGame.serverPlayer());
        assertEquals("mouse", vars.main_miraculous);
        assertTrue(vars.is_player_transformed);
        assertEquals("mouse", told.get(0).m_128461_("miraculous_id"));
    }

    /**
     * The kwami menu toggle goes to the server, flips the hidden flag from true to false, writes
     * the false value to the client, and tells the toggled listener action TOGGLE.
     */
    @Test
    void togglingACustomKwamiInTheKwamiMenuGoesThroughTheServer() {
        List<CompoundTag> told = new ArrayList<>();
        BnmsrRegistry.registerKwamiToggledListener((p, d) -> told.add(d));
        BnmsrRegistry.registerMiraculous(mouse("mouse"));
        StandInGame.command("curio necklace minecraft:arrow");
        StandInGame.serverPlayer().getPersistentData().m_128379_("bnmsr_hidden_mouse", true);
        choose("kwami_hide");
        assertFalse(StandInGame.serverPlayer().getPersistentData().m_128471_("bnmsr_hidden_mouse"));
        // Checking presence before value tells a synced false apart from a key that was never
        // written.
        assertTrue(StandInGame.localPlayer().getPersistentData().m_128441_("bnmsr_hidden_mouse"));
        assertFalse(StandInGame.localPlayer().getPersistentData().m_128471_("bnmsr_hidden_mouse"));
        assertEquals("TOGGLE", told.get(0).m_128461_("action"));
    }

    /**
     * Weapon mode on a registered weapon moves the held stack from form 0 to form 1 and keeps its
     * tag, so skin 3 survives. The switch listener is told weapon_id rope.
     */
    @Test
    void weaponModeKeyOnACustomWeaponSwitchesItsFormKeepingNbt() {
        List<CompoundTag> told = new ArrayList<>();
        BnmsrRegistry.registerWeaponSwitchListener((p, d) -> told.add(d));
        BnmsrRegistry.registerWeapon(WeaponDefinition.builder("rope").addItem(Items.f_42412_).addItem(Items.f_42590_).build());
        ServerPlayer sp = StandInGame.serverPlayer();
        ItemStack held = new ItemStack(Items.f_42412_);
        held.m_41784_().m_128405_("skin", 3);
        sp.m_21008_(InteractionHand.MAIN_HAND, held);
        // The client must see the held item before the menu opens, since the menu reads it there.
        sp.standInSyncClient();
        assertTrue(RadialMenuExtension.isCustomWeapon(held)); // the host's weapon-mode procedure is cancelled for it
        choose("weapon_mode");
        ItemStack now = sp.m_21120_(InteractionHand.MAIN_HAND);
        assertEquals(Items.f_42590_, now.m_41720_());
        assertEquals(3, now.m_41783_().m_128451_("skin"));
        assertEquals("rope", told.get(0).m_128461_("weapon_id"));
    }
}
