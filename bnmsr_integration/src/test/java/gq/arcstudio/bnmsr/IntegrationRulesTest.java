/*
 * Tests the integration's edge rules, using the same booted game and reset as IntegrationJobsTest.
 * They cover which IMC payloads are skipped, definitions surviving a CompoundTag round trip and
 * the registrations packet, id and animal-alias normalisation, and which kwamis the global hide,
 * show and feed actions touch. They also cover when the menu, select and weapon-switch packets
 * change state or tell listeners. Packets go through
 * IntegrationPacketHandler.INSTANCE.sendToServer, and their effects are checked right after on
 * both players' persistent data, the inventory and the collected listener tags. cleanUp removes
 * experience orbs near the player before the shared reset.
 */
package gq.arcstudio.bnmsr;

import static gq.arcstudio.bnmsr.IntegrationJobsTest.MOD;
import static gq.arcstudio.bnmsr.IntegrationJobsTest.mouse;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import gq.arcstudio.bnmsr.api.imc.BnmsrAPI;
import gq.arcstudio.bnmsr.api.imc.BnmsrRegistry;
import gq.arcstudio.bnmsr.api.imc.IMCMessageProcessor;
import gq.arcstudio.bnmsr.api.imc.KwamiDefinition;
import gq.arcstudio.bnmsr.api.imc.MiraculousDefinition;
import gq.arcstudio.bnmsr.api.imc.WeaponDefinition;
import gq.arcstudio.bnmsr.api.kwami.KwamiType;
import gq.arcstudio.bnmsr.integration.network.ClientboundSyncIMCRegistrationsPacket;
import gq.arcstudio.bnmsr.integration.network.IntegrationPacketHandler;
import gq.arcstudio.bnmsr.integration.network.MiraculousSelectPacket;
import gq.arcstudio.bnmsr.integration.network.NetworkActions;
import gq.arcstudio.bnmsr.integration.network.NetworkActions.ActionType;
import gq.arcstudio.bnmsr.integration.network.WeaponSwitchPacket;
import gq.arcstudio.bnmsr.util.KwamiManager;
import io.netty.buffer.Unpooled;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.fml.InterModComms;
import net.minecraftforge.fml.StandInGame;
import net.minecraftforge.fml.event.lifecycle.InterModProcessEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class IntegrationRulesTest {
    @BeforeAll
    static void boot() {
        StandInGame.boot();
    }

    @AfterEach
    void cleanUp() {
        ServerPlayer sp = StandInGame.serverPlayer();
        // Discards every experience orb in a 40-block box around the server player so none are
        // left in the world for the next test.
        sp.m_9236_().m_6443_(ExperienceOrb.class, AABB.m_165882_(sp.m_20182_(), 40, 40, 40), e -> true).forEach(Entity::m_146870_);
        IntegrationJobsTest.reset();
    }

    /**
     * Of the nine messages, only the two miraculouses register: the tag sent under the key spelled
     * Miraculous and the object under MIRACULOUS. The string payload, the empty weapon tag, the
     * kwami with id !!, the null listener, the unknown key and the throwing supplier are all
     * skipped. Processing goes on past the throwing supplier, so the object and the listener after
     * it still register.
     */
    @Test
    void imcTakesDefinitionsTagsAndListenersAndSkipsWrongPayloads() throws Exception {
        List<CompoundTag> told = new ArrayList<>();
        InterModComms.sendTo(MOD, "Miraculous", () -> mouse("tag").toCompoundTag());
        InterModComms.sendTo(MOD, IMCMessageProcessor.MIRACULOUS, () -> "not a definition");
        InterModComms.sendTo(MOD, IMCMessageProcessor.WEAPON, CompoundTag::new);
        InterModComms.sendTo(MOD, IMCMessageProcessor.KWAMI, () -> KwamiDefinition.builder("!!").build());
        InterModComms.sendTo(MOD, IMCMessageProcessor.WEAPON_SWITCH_LISTENER, () -> null);
        InterModComms.sendTo(MOD, "register_nothing", () -> mouse("unknown"));
        InterModComms.sendTo(MOD, IMCMessageProcessor.KWAMI, () -> { throw new IllegalStateException(); });
        InterModComms.sendTo(MOD, IMCMessageProcessor.MIRACULOUS, () -> mouse("object"));
        InterModComms.sendTo(MOD, IMCMessageProcessor.MIRACULOUS_SELECTED_LISTENER, () -> (BiConsumer<Player, CompoundTag>) (p, d) -> told.add(d));
        IntegrationJobsTest.modBus().post(new InterModProcessEvent(MOD));
        // Ids are sorted so the check does not depend on registration order.
        assertEquals(List.of("object", "tag"), BnmsrRegistry.getMiraculouses().stream().map(MiraculousDefinition::getId).sorted().toList());
        assertTrue(BnmsrRegistry.getWeapons().isEmpty());
        assertTrue(BnmsrRegistry.getKwamis().isEmpty());
        BnmsrRegistry.postMiraculousSelected(StandInGame.serverPlayer(), new CompoundTag());
        assertEquals(1, told.size());
    }

    /**
     * Each definition is turned into a tag and read back with fromCompoundTag before registering.
     * The registrations packet is then encoded and decoded, and each of its three lists must hold
     * exactly the registered definition, compared as tags.
     */
    @Test
    void definitionsComeBackFromTheirTagsAndFromTheRegistrationsPacket() throws Exception {
        ItemStack rope = new ItemStack(Items.f_42412_);
        // The first form carries a half flag; the checks below show that a copy of it matches only
        // once the NBT requirements are also met.
        rope.m_41784_().m_128379_("half", true);
        CompoundTag need = new CompoundTag();
        need.m_128405_("level", 2);
        // helmetTag is given with spaces and comes back trimmed. The two nbtRequirement calls set
        // the key charged and a required tag holding level 2.
        BnmsrRegistry.registerWeapon(WeaponDefinition.fromCompoundTag(WeaponDefinition.builder("rope").addItem(rope).addItem(Items.f_42590_)
                .helmetTag(" forge:masks ").nbtRequirement("charged").nbtRequirement(need).color(0x123456).displayName("Rope").build().toCompoundTag()));
        BnmsrRegistry.registerMiraculous(MiraculousDefinition.fromCompoundTag(MiraculousDefinition.builder("Mouse").activeForm(Items.f_42590_)
                .addCamo(Items.f_42412_).curioSlot("ring").kwamiEntity("none").sadKwamiEntity("nastyas_miracle_stones_mod:tikki_sad")
                .color(0x654321).displayName("Mouse").build().toCompoundTag()));
        BnmsrRegistry.registerKwami(KwamiDefinition.fromCompoundTag(KwamiDefinition.builder("squeak").happyEntity("nastyas_miracle_stones_mod:tikki")
                .itemOrTag("forge:mice").favoriteFoodTag("minecraft:beef").color(7).build().toCompoundTag()));

        // The packet is built with no arguments, yet after decoding it holds the registry's
        // current definitions.
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        ClientboundSyncIMCRegistrationsPacket.encode(new ClientboundSyncIMCRegistrationsPacket(), buf);
        ClientboundSyncIMCRegistrationsPacket packet = ClientboundSyncIMCRegistrationsPacket.decode(buf);
        for (String list : List.of("miraculouses", "weapons", "kwamis")) {
            // The three lists are private fields, so they are read by reflection under their field
            // names.
            Field f = ClientboundSyncIMCRegistrationsPacket.class.getDeclaredField(list);
            f.setAccessible(true);
            Object only = ((List<?>) f.get(packet)).get(0);
            assertEquals(1, ((List<?>) f.get(packet)).size());
            // Pattern matching picks toCompoundTag for the element's type. The registered
            // miraculous is looked up as mouse although it was built as Mouse, since ids are
            // normalised.
            CompoundTag tag = only instanceof WeaponDefinition w ? w.toCompoundTag()
                    : only instanceof MiraculousDefinition m ? m.toCompoundTag() : ((KwamiDefinition) only).toCompoundTag();
            CompoundTag registered = list.equals("weapons") ? BnmsrRegistry.getWeapon("rope").toCompoundTag()
                    : list.equals("kwamis") ? BnmsrRegistry.getKwami("squeak").toCompoundTag() : BnmsrRegistry.getMiraculous("mouse").toCompoundTag();
            assertEquals(registered, tag, list);
        }

        WeaponDefinition w = BnmsrRegistry.getWeapon("rope");
        assertEquals("forge:masks", w.getHelmetTag());
        assertEquals("charged", w.getNbtRequirementKey());
        // held copies rope, keeping half, and adds charged and level 2, so it meets both
        // requirements and matches form 0. The bare rope lacks them and does not match.
        ItemStack held = rope.m_41777_();
        held.m_41784_().m_128379_("charged", true);
        held.m_41784_().m_128405_("level", 2);
        assertEquals(0, w.getItemIndex(held));
        assertFalse(w.matchesHeldItem(rope));
        MiraculousDefinition m = BnmsrRegistry.getMiraculous("mouse");
        // An entity id of none reads back as null while hasKwami is still true. No favourite food
        // was given, so the default forge:kwami_any_food comes back.
        assertNull(m.getKwamiEntityId());
        assertTrue(m.hasKwami());
        assertTrue(m.matchesActive(new ItemStack(Items.f_42590_)) && m.matchesCamo(new ItemStack(Items.f_42412_)));
        assertEquals("ring", m.getCurioSlot());
        assertEquals("forge:kwami_any_food", m.getFavoriteFoodTag());
        assertEquals(7, BnmsrRegistry.getKwami("squeak").getColor());
    }

    /**
     * findBuiltinKwami ignores case, outer spaces and a trailing mark, and knows animal names such
     * as lion for MEI_SHI and Cat for PLAGG. lady bug with an inner space and a blank id both give
     * null. normalizeId turns " Bee-Miraculous! " into bee_miraculous.
     */
    @Test
    void apiNormalisesIdsAndKnowsTheAnimalAliases() {
        assertEquals(KwamiType.MEI_SHI, BnmsrAPI.findBuiltinKwami(" Mei Shi "));
        assertEquals(KwamiType.MEI_SHI, BnmsrAPI.findBuiltinKwami("MEISHI"));
        assertEquals(KwamiType.MEI_SHI, BnmsrAPI.findBuiltinKwami("lion"));
        assertEquals(KwamiType.PLAGG, BnmsrAPI.findBuiltinKwami("Cat"));
        assertEquals(KwamiType.TIKKI, BnmsrAPI.findBuiltinKwami("tikki!"));
        assertNull(BnmsrAPI.findBuiltinKwami("lady bug"));
        assertNull(BnmsrAPI.findBuiltinKwami(" "));
        assertEquals("bee_miraculous", BnmsrRegistry.normalizeId(" Bee-Miraculous! "));

        Player client = StandInGame.localPlayer();
        // On the local player the alias Ladybug writes the built-in tikki flag directly.
        BnmsrAPI.setKwamiHidden(client, "Ladybug", true);
        assertTrue(client.getPersistentData().m_128471_("bnmsr_hidden_tikki"));
        BnmsrRegistry.registerMiraculous(mouse("mouse"));
        BnmsrAPI.setKwamiHidden(StandInGame.serverPlayer(), "-Mouse-", true);
        assertTrue(BnmsrAPI.isKwamiHidden(StandInGame.serverPlayer(), "MOUSE"));
        // A blank id changes nothing, and asking about a null id answers false.
        BnmsrAPI.setKwamiHidden(StandInGame.serverPlayer(), " ", false);
        assertFalse(BnmsrAPI.isKwamiHidden(StandInGame.serverPlayer(), null));
    }

    /**
     * Mouse is worn and rat is registered but not worn, so HIDE_ALL and SHOW_ALL change only
     * mouse's flag. FEED_ALL leaves a sad kwami sad until its favourite food is in the inventory,
     * then clears the flag on both sides and uses one of the two beef. The listener hears the
     * three actions once each, in order.
     */
    @Test
    void globalKwamiActionsTouchOnlyWornCustomKwamisAndFeedingNeedsSadnessAndFood() {
        List<String> told = new ArrayList<>();
        BnmsrRegistry.registerKwamiToggledListener((p, d) -> told.add(d.m_128461_("action")));
        BnmsrRegistry.registerMiraculous(mouse("mouse"));
        BnmsrRegistry.registerMiraculous(MiraculousDefinition.builder("rat").addCamo(Items.f_42590_).kwamiEntity("minecraft:rat").build());
        StandInGame.command("curio necklace minecraft:arrow");
        ServerPlayer sp = StandInGame.serverPlayer();
        IntegrationPacketHandler.INSTANCE.sendToServer(new NetworkActions(ActionType.HIDE_ALL, ""));
        assertTrue(sp.getPersistentData().m_128471_("bnmsr_hidden_mouse"));
        assertTrue(StandInGame.localPlayer().getPersistentData().m_128471_("bnmsr_hidden_mouse"));
        // The unworn kwami's key is never written, so presence is checked rather than value.
        assertFalse(sp.getPersistentData().m_128441_("bnmsr_hidden_rat"));
        IntegrationPacketHandler.INSTANCE.sendToServer(new NetworkActions(ActionType.SHOW_ALL, ""));
        assertFalse(sp.getPersistentData().m_128471_("bnmsr_hidden_mouse"));

        sp.getPersistentData().m_128379_("bnmsr_sad_mouse", true);
        IntegrationPacketHandler.INSTANCE.sendToServer(new NetworkActions(ActionType.FEED_ALL, ""));
        assertTrue(sp.getPersistentData().m_128471_("bnmsr_sad_mouse"));
        // Dev is the server player, whose inventory is checked below; the beef land in slot 0.
        StandInGame.command("give Dev minecraft:beef 2");
        IntegrationPacketHandler.INSTANCE.sendToServer(new NetworkActions(ActionType.FEED_ALL, ""));
        assertFalse(sp.getPersistentData().m_128471_("bnmsr_sad_mouse"));
        assertFalse(StandInGame.localPlayer().getPersistentData().m_128471_("bnmsr_sad_mouse"));
        // Two beef given, one eaten, so one is left in slot 0.
        assertEquals(1, sp.m_150109_().m_8020_(0).m_41613_());
        assertEquals(List.of("HIDE_ALL", "SHOW_ALL", "FEED_ALL"), told);
    }

    /**
     * Choosing the kwami slice for a sad, hidden kwami with no food changes nothing. Once a beef
     * is given, the same choice feeds it, clearing both sad and hidden and using the only beef.
     * The listener hears FEED alone, with no TOGGLE.
     */
    @Test
    void aSadCustomKwamiChosenInTheMenuIsFedOnlyWithFood() {
        List<String> told = new ArrayList<>();
        BnmsrRegistry.registerKwamiToggledListener((p, d) -> told.add(d.m_128461_("action")));
        BnmsrRegistry.registerMiraculous(mouse("mouse"));
        StandInGame.command("curio necklace minecraft:arrow");
        ServerPlayer sp = StandInGame.serverPlayer();
        sp.getPersistentData().m_128379_("bnmsr_sad_mouse", true);
        sp.getPersistentData().m_128379_("bnmsr_hidden_mouse", true);
        // The client copy is set sad as well, so both sides agree before the menu opens.
        StandInGame.localPlayer().getPersistentData().m_128379_("bnmsr_sad_mouse", true);
        IntegrationJobsTest.choose("kwami_hide");
        assertTrue(sp.getPersistentData().m_128471_("bnmsr_sad_mouse"));
        assertTrue(sp.getPersistentData().m_128471_("bnmsr_hidden_mouse"));
        StandInGame.command("give Dev minecraft:beef");
        IntegrationJobsTest.choose("kwami_hide");
        assertFalse(sp.getPersistentData().m_128471_("bnmsr_sad_mouse"));
        assertFalse(sp.getPersistentData().m_128471_("bnmsr_hidden_mouse"));
        assertTrue(sp.m_150109_().m_8020_(0).m_41619_());
        assertEquals(List.of("FEED"), told);
    }

    /**
     * A built-in name is stored in main_miraculous as given but tells no listener. An unregistered
     * id is also selected and does tell it, with has_kwami false.
     */
    @Test
    void onlyCustomMiraculousesTellTheSelectedListeners() {
        List<CompoundTag> told = new ArrayList<>();
        BnmsrRegistry.registerMiraculousSelectedListener((p, d) -> told.add(d));
        IntegrationPacketHandler.INSTANCE.sendToServer(new MiraculousSelectPacket("Ladybug"));
        assertEquals("Ladybug", KwamiManager.getPlayerVariables(StandInGame.serverPlayer()).main_miraculous);
        assertTrue(told.isEmpty());
        IntegrationPacketHandler.INSTANCE.sendToServer(new MiraculousSelectPacket("unknown"));
        assertFalse(told.get(0).m_128471_("has_kwami"));
    }

    /**
     * A switch is refused when the hand holds an item that is not a form of that weapon, when the
     * index is 2 on a two-form weapon, or when the weapon id is unknown. None of these changes a
     * hand or tells the listener. Index 1 on the off hand holding form 0 turns it into form 1 and
     * reports hand OFF_HAND.
     */
    @Test
    void weaponSwitchKeepsTheItemUnlessItIsAFormOfThatWeapon() {
        List<CompoundTag> told = new ArrayList<>();
        BnmsrRegistry.registerWeaponSwitchListener((p, d) -> told.add(d));
        BnmsrRegistry.registerWeapon(WeaponDefinition.builder("rope").addItem(Items.f_42412_).addItem(Items.f_42590_).build());
        ServerPlayer sp = StandInGame.serverPlayer();
        sp.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42579_));
        sp.m_21008_(InteractionHand.OFF_HAND, new ItemStack(Items.f_42412_));
        IntegrationPacketHandler.INSTANCE.sendToServer(new WeaponSwitchPacket("rope", 1, InteractionHand.MAIN_HAND));
        IntegrationPacketHandler.INSTANCE.sendToServer(new WeaponSwitchPacket("rope", 2, InteractionHand.OFF_HAND));
        IntegrationPacketHandler.INSTANCE.sendToServer(new WeaponSwitchPacket("other", 1, InteractionHand.OFF_HAND));
        assertEquals(Items.f_42579_, sp.m_21120_(InteractionHand.MAIN_HAND).m_41720_());
        assertEquals(Items.f_42412_, sp.m_21120_(InteractionHand.OFF_HAND).m_41720_());
        assertTrue(told.isEmpty());
        IntegrationPacketHandler.INSTANCE.sendToServer(new WeaponSwitchPacket("rope", 1, InteractionHand.OFF_HAND));
        assertEquals(Items.f_42590_, sp.m_21120_(InteractionHand.OFF_HAND).m_41720_());
        assertEquals("OFF_HAND", told.get(0).m_128461_("hand"));
    }
}
