/*
 * Checks that a player spectating a SentiplayerEntity it owns steers it. Held keys go to the
 * server and are stored in the Senti's persistent data; the Senti moves and crouches, and the
 * client takes its texture and held item from it. Other tests cover ending control with action_1
 * and who may control the Senti on each side: its owner, an amokatized item naming it as
 * sentimonster_uuid, and the specialControlSenti variable. control() builds the scene before each
 * test and leave() undoes it after.
 */
package gq.arcstudio.bnmsr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gq.arcstudio.bnmsr.api.vars.BnmsrVariableManager;
import gq.arcstudio.bnmsr.mixin.client.ItemInHandRendererAccessor;
import gq.arcstudio.bnmsr.network.BnmsrPacketHandler;
import gq.arcstudio.bnmsr.network.ServerboundSentiPlayerMovementPacket;
import net.mcreator.nastyasmiraclestonesmod.entity.SentiplayerEntity;
import net.mcreator.nastyasmiraclestonesmod.init.NastyasMiracleStonesModModEntities;
import net.mcreator.nastyasmiraclestonesmod.init.NastyasMiracleStonesModModItems;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraftforge.fml.StandInGame;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SentiControlTest {
    /**
     * Lists every key a test may press, so leave() can release them all and none stays held into
     * the next test.
     */
    static final String[] KEYS = {"key.forward", "key.sneak", "key.inventory", "key.nastyas_miracle_stones_mod.action_1"};
    SentiplayerEntity senti;

    /** A Sentiplayer owned by Dev, and Dev spectating it (as the host's Senti-control procedure leaves him). */
    static SentiplayerEntity control() {
        StandInGame.boot();
        var senti = NastyasMiracleStonesModModEntities.SENTIPLAYER.get().m_20615_(StandInGame.serverPlayer().m_9236_());
        senti.m_21828_(StandInGame.serverPlayer());
        // alya later shows up as the client player's texture path textures/entities/alya.png.
        senti.getPersistentData().m_128359_("skin", "alya");
        StandInGame.serverPlayer().m_9236_().m_7967_(senti);
        StandInGame.command("/gamemode spectator");
        // The spectate target is the Senti's m_20149_ string, the same value an amokatized item
        // must carry as sentimonster_uuid.
        StandInGame.command("/spectate " + senti.m_20149_());
        StandInGame.tick(1);
        return senti;
    }

    static void leave(SentiplayerEntity senti) {
        for (String key : KEYS) StandInGame.release(key);
        StandInGame.localPlayer().m_6915_();
        Minecraft.m_91087_().f_91066_.m_92157_(CameraType.FIRST_PERSON);
        StandInGame.command("/spectate");
        StandInGame.command("/gamemode survival");
        senti.m_146870_();
        StandInGame.tick(1);
    }

    @BeforeEach
    void setUp() {
        senti = control();
    }

    @AfterEach
    void tearDown() {
        leave(senti);
    }

    SentiplayerEntity clientSenti() {
        // Finds the client level's copy of the Senti by m_19879_; the render assertions need that
        // copy, not the server entity.
        return (SentiplayerEntity) Minecraft.m_91087_().f_91073_.m_6815_(senti.m_19879_());
    }

    @Test
    void steeringGoesToTheServerAndTheClientShowsTheSenti() {
        Minecraft mc = Minecraft.m_91087_();
        ItemStack staff = new ItemStack(NastyasMiracleStonesModModItems.CAT_STAFF_GREY.get());
        clientSenti().m_8061_(EquipmentSlot.MAINHAND, staff);
        mc.f_91066_.m_92157_(CameraType.THIRD_PERSON_BACK);
        StandInGame.press("key.forward");
        StandInGame.press("key.sneak");
        StandInGame.tick(1);

        // bnmsr_forward 1.0 and bnmsr_sneaking true mirror the held keys, and bnmsr_controlled
        // reads 9 one tick after input starts. Once the keys are released and 13 ticks pass,
        // bnmsr_controlled is gone.
        CompoundTag stored = senti.getPersistentData();
        assertEquals(1.0F, stored.m_128457_("bnmsr_forward"));
        assertTrue(stored.m_128471_("bnmsr_sneaking"));
        assertEquals(9, stored.m_128451_("bnmsr_controlled"));
        assertFalse(StandInGame.localPlayer().f_108618_.f_108573_);
        assertEquals(0.0F, StandInGame.localPlayer().f_20902_); // Dev himself does not walk
        assertEquals("nastyas_miracle_stones_mod:textures/entities/alya.png", StandInGame.localPlayer().m_108560_().toString());
        assertSame(staff, ((ItemInHandRendererAccessor) mc.f_91063_.f_109055_).bnmsr$getMainHandItem());
        var renderer = (LivingEntityRenderer<?, ?>) mc.m_91290_().m_114382_(clientSenti());
        assertTrue(((HumanoidModel<?>) renderer.m_7200_()).f_102817_);
        assertEquals("111111", SkinLayerTest.visibleWith(null));

        // After m_146922_(90.0F) on the client player, five ticks move the Senti from x to x −
        // 1.0, 0.2 per tick on average while crouching.
        StandInGame.localPlayer().m_146922_(90.0F);
        double x = senti.m_20185_();
        StandInGame.tick(5);
        assertEquals(x - 1.0, senti.m_20185_(), 1e-6);
        assertEquals(Pose.CROUCHING, senti.m_20089_());
        StandInGame.release("key.forward");
        StandInGame.release("key.sneak");
        StandInGame.tick(1);
        x = senti.m_20185_();
        // One tick after release settles the last input; over the next 12 the Senti's x stays put
        // and it stands again.
        StandInGame.tick(12);
        assertEquals(x, senti.m_20185_());
        assertFalse(stored.m_128441_("bnmsr_controlled"));
        assertEquals(Pose.STANDING, senti.m_20089_());
    }

    @Test
    void action1EndsControl() {
        StandInGame.press("key.nastyas_miracle_stones_mod.action_1");
        StandInGame.tick(1);
        StandInGame.release("key.nastyas_miracle_stones_mod.action_1");
        StandInGame.tick(1);
        // Pressing and releasing action_1 returns the server player's m_8954_ to itself, its game
        // type to survival and m_91288_ to the local player.
        assertSame(StandInGame.serverPlayer(), StandInGame.serverPlayer().m_8954_());
        assertEquals(GameType.SURVIVAL, StandInGame.serverPlayer().standInGameType);
        assertSame(StandInGame.localPlayer(), Minecraft.m_91087_().m_91288_());
    }

    boolean serverStores() {
        // Clears bnmsr_forward, sends a movement packet whose first value is 1, and reports
        // whether the server wrote bnmsr_forward again. The check right after sending relies on
        // the packet being handled by then.
        senti.getPersistentData().m_128473_("bnmsr_forward");
        BnmsrPacketHandler.INSTANCE.sendToServer(new ServerboundSentiPlayerMovementPacket(1, 0, false, false, false, 0, 0));
        return senti.getPersistentData().m_128441_("bnmsr_forward");
    }

    @Test
    void serverTakesInputsOnlyFromWhoMayControlTheSenti() {
        var player = StandInGame.serverPlayer();
        senti.m_21816_(null);
        // After m_21816_(null), input is refused, and an amokatized item in slot 5 naming another
        // sentimonster_uuid is refused too. Naming the Senti's m_20149_ is accepted, and a
        // per-player specialControlSenti of false then refuses again.
        assertFalse(serverStores());
        ItemStack amok = new ItemStack(NastyasMiracleStonesModModItems.CAT_STAFF_GREY.get());
        CompoundTag amokatized = new CompoundTag();
        amokatized.m_128359_("id", "nastyas_miracle_stones_mod:amokatized");
        amokatized.m_128405_("lvl", 1);
        ListTag enchantments = new ListTag();
        enchantments.add(amokatized);
        amok.m_41784_().m_128365_("Enchantments", enchantments);
        amok.m_41783_().m_128359_("sentimonster_uuid", "someone-else");
        player.m_150109_().m_6836_(5, amok);
        try {
            assertFalse(serverStores());
            amok.m_41783_().m_128359_("sentimonster_uuid", senti.m_20149_());
            assertTrue(serverStores());
            BnmsrVariableManager.set(player, "specialControlSenti", "false", false);
            assertFalse(serverStores());
        } finally {
            // Undoes the per-player variable and the item in slot 5 even when an assertion fails.
            player.getPersistentData().m_128473_("bnmsr_vars");
            player.m_150109_().m_6836_(5, ItemStack.f_41583_);
        }
    }

    @Test
    void clientLetsGoOfASentiItMayNotControlAndTakesOneItMay() {
        Minecraft mc = Minecraft.m_91087_();
        // Counting first means only the one message added when control is dropped is checked,
        // whatever chat came before.
        int told = StandInGame.localPlayer().standInMessages.size();
        // After m_21816_(null) and one tick, m_91288_ is back to the local player, with one
        // message. m_21828_ and a tick give control back. specialControlSenti set to false with a
        // null player drops it again, and finally sets it back to true.
        senti.m_21816_(null);
        StandInGame.tick(1);
        assertSame(StandInGame.localPlayer(), mc.m_91288_());
        assertEquals(told + 1, StandInGame.localPlayer().standInMessages.size());
        senti.m_21828_(StandInGame.serverPlayer());
        StandInGame.tick(1);
        assertSame(clientSenti(), mc.m_91288_());
        BnmsrVariableManager.set(null, "specialControlSenti", "false", true);
        try {
            StandInGame.tick(1);
            assertSame(StandInGame.localPlayer(), mc.m_91288_());
        } finally {
            BnmsrVariableManager.set(null, "specialControlSenti", "true", true);
        }
    }
}
