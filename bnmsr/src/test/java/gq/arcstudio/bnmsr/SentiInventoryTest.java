/*
 * Checks that the inventory key opens a mirror of a controlled sentimonster's inventory, and that
 * the server opens it only for someone who may control that senti. Each test takes control of a
 * senti through SentiControlTest first and gives it up afterwards. The client is driven with
 * StandInGame key presses and ticks, and the tests check both the client's open screen and the
 * server player's current menu.
 */
package gq.arcstudio.bnmsr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import gq.arcstudio.bnmsr.client.BnmsrClientUtils;
import gq.arcstudio.bnmsr.client.gui.SentiMirrorScreen;
import gq.arcstudio.bnmsr.network.BnmsrPacketHandler;
import gq.arcstudio.bnmsr.network.ServerboundOpenSentiInventoryPacket;
import gq.arcstudio.bnmsr.util.SentiplayerInventoryAccessor;
import gq.arcstudio.bnmsr.world.inventory.SentiMirrorMenu;
import net.mcreator.nastyasmiraclestonesmod.entity.SentiplayerEntity;
import net.mcreator.nastyasmiraclestonesmod.init.NastyasMiracleStonesModModItems;
import net.minecraft.client.Minecraft;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.StandInGame;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SentiInventoryTest {
    SentiplayerEntity senti;

    @BeforeEach
    void setUp() {
        // control() returns the senti that this test then controls, and tearDown hands the same
        // one to leave().
        senti = SentiControlTest.control();
    }

    @AfterEach
    void tearDown() {
        SentiControlTest.leave(senti);
        // Zeroing the last close time keeps the hold-back from closingHoldsTheKeyBackForAMoment
        // from swallowing the first key press of a later test.
        BnmsrClientUtils.lastInventoryCloseTime = 0;
    }

    @Test
    void inventoryKeyOpensTheSentisInventory() {
        ItemStack staff = new ItemStack(NastyasMiracleStonesModModItems.CAT_STAFF_GREY.get());
        ((SentiplayerInventoryAccessor) senti).bnmsr$getInventory().setStackInSlot(0, staff);
        StandInGame.press("key.inventory");
        // One tick lets the press travel as an open request and come back as the screen.
        StandInGame.tick(1);
        var screen = assertInstanceOf(SentiMirrorScreen.class, Minecraft.m_91087_().f_91080_);
        // The mirror screen's menu has 72 slots in all.
        assertEquals(72, screen.m_6262_().f_38839_.size());
        var menu = assertInstanceOf(SentiMirrorMenu.class, StandInGame.serverPlayer().f_36096_);
        // assertSame rather than assertEquals: slot 0 must expose the senti's own stack, not an
        // equal copy.
        assertSame(staff, menu.f_38839_.get(0).m_7993_());
    }

    @Test
    void serverOpensItOnlyForWhoMayControlTheSenti() {
        var player = StandInGame.serverPlayer();
        // With null passed here, the request below is refused and the player keeps its own
        // inventory menu, which the next assert checks.
        senti.m_21816_(null);
        BnmsrPacketHandler.INSTANCE.sendToServer(new ServerboundOpenSentiInventoryPacket(senti.m_19879_()));
        assertSame(player.f_36095_, player.f_36096_);
        // After this call with the player, the same request opens a SentiMirrorMenu.
        senti.m_21828_(player);
        BnmsrPacketHandler.INSTANCE.sendToServer(new ServerboundOpenSentiInventoryPacket(senti.m_19879_()));
        var menu = (SentiMirrorMenu) player.f_36096_;
        senti.m_21816_(null);
        // Once control is cleared again, the menu that is already open reports that the player may
        // no longer use it.
        assertFalse(menu.m_6875_(player));
    }

    @Test
    void closingHoldsTheKeyBackForAMoment() {
        StandInGame.press("key.inventory");
        StandInGame.tick(1);
        // A second press while the screen is open closes it, which also records the close time.
        StandInGame.press("key.inventory");
        StandInGame.release("key.inventory");
        assertNull(Minecraft.m_91087_().f_91080_);
        // A press right after closing is held back, so even after a tick no screen opens.
        StandInGame.press("key.inventory");
        StandInGame.tick(1);
        assertNull(Minecraft.m_91087_().f_91080_);
    }
}
