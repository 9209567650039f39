/*
 * Checks how a staff item placed in slot 0 of the server player's inventory is guarded. The
 * weapon-mode key must not take it out of that slot, and a replacement stack of the same item
 * inherits certain tag keys. A whole new tag keeps the animation only while bnmsr_fixed_anim is
 * set, and clicks on a slot moved far to the left are ignored. Each test boots the game and starts
 * with the staff, tagged with geckoAnim activate_idle, in slot 0. clear() then releases the key,
 * sets weaponReticle back to true and empties the slot.
 */
package gq.arcstudio.bnmsr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import gq.arcstudio.bnmsr.api.vars.BnmsrVariableManager;
import gq.arcstudio.bnmsr.mixin.inventory.SlotAccessor;
import java.util.concurrent.CompletableFuture;
import net.mcreator.nastyasmiraclestonesmod.init.NastyasMiracleStonesModModItems;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.StandInGame;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ItemProtectionTest {
    ItemStack staff;

    @BeforeEach
    void holdAStaff() {
        StandInGame.boot();
        staff = new ItemStack(NastyasMiracleStonesModModItems.CAT_STAFF_GREY.get());
        staff.m_41784_().m_128359_("geckoAnim", "activate_idle");
        StandInGame.serverPlayer().m_150109_().f_35977_ = 0;
        StandInGame.serverPlayer().m_150109_().m_6836_(0, staff);
        StandInGame.tick(1);
    }

    @AfterEach
    void clear() {
        StandInGame.release("key.nastyas_miracle_stones_mod.weapon_mode");
        BnmsrVariableManager.set(null, "weaponReticle", "true", true);
        StandInGame.serverPlayer().m_150109_().m_6836_(0, ItemStack.f_41583_);
        StandInGame.tick(1);
    }

    @Test
    void hostWeaponModeKeyCannotSwapTheStaffOut() {
        // clear() sets weaponReticle back to true, so only this test runs with it off.
        BnmsrVariableManager.set(null, "weaponReticle", "false", true);
        StandInGame.press("key.nastyas_miracle_stones_mod.weapon_mode");
        StandInGame.tick(1);
        // on a thread of its own, as the game runs it: no frame of this test on the stack
        CompletableFuture.completedFuture("key.nastyas_miracle_stones_mod.weapon_mode").thenAcceptAsync(StandInGame::release).join();
        CompletableFuture.completedFuture(1).thenAcceptAsync(StandInGame::tick).join();
        // assertSame demands the very staff object in slot 0, not an equal copy; the client side
        // is compared by item only.
        assertSame(staff, StandInGame.serverPlayer().m_150109_().m_8020_(0));
        assertSame(staff.m_41720_(), StandInGame.localPlayer().m_150109_().m_8020_(0).m_41720_());
    }

    @Test
    void sameItemReplacementKeepsAnimationOwnerAndSkinKeys() {
        // next carries only color 2. Once it goes into slot 0, its tag keeps its own color and
        // takes geckoAnim, owner and cat_skin from the staff, while the staff's color 1 is not
        // carried over.
        ItemStack next = new ItemStack(staff.m_41720_());
        staff.m_41783_().m_128359_("owner", "Dev");
        staff.m_41783_().m_128359_("cat_skin", "noir");
        staff.m_41783_().m_128405_("color", 1);
        next.m_41784_().m_128405_("color", 2);
        StandInGame.serverPlayer().m_150109_().m_6836_(0, next);
        assertEquals("{color:2,geckoAnim:\"activate_idle\",owner:\"Dev\",cat_skin:\"noir\"}", next.m_41783_().toString());
    }

    @Test
    void setTagKeepsFixedAnimationOnly() {
        staff.m_41783_().m_128379_("bnmsr_fixed_anim", true);
        CompoundTag replaced = new CompoundTag();
        staff.m_41751_(replaced);
        assertEquals("activate_idle", staff.m_41783_().m_128461_("geckoAnim"));
        staff.m_41783_().m_128379_("bnmsr_fixed_anim", false);
        staff.m_41751_(new CompoundTag());
        assertEquals("", staff.m_41783_().m_128461_("geckoAnim"));
    }

    @Test
    void clicksOnParkedSlotsAreIgnored() {
        var menu = StandInGame.serverPlayer().f_36095_;
        int slot = 0;
        var slotObject = menu.f_38839_.get(slot);
        // The slot's x is kept here and put back in finally even when an assertion fails. At x
        // -10000 a click leaves the staff in place; at -5000 the same click takes it, so the
        // cutoff lies between those two values.
        int x = slotObject.f_40220_;
        try {
            ((SlotAccessor) slotObject).setX(-10000);
            menu.m_150399_(slot, 0, ClickType.PICKUP, StandInGame.serverPlayer());
            assertSame(staff, slotObject.m_7993_());
            ((SlotAccessor) slotObject).setX(-5000);
            menu.m_150399_(slot, 0, ClickType.PICKUP, StandInGame.serverPlayer());
            assertSame(ItemStack.f_41583_, slotObject.m_7993_());
        } finally {
            ((SlotAccessor) slotObject).setX(x);
            menu.m_6877_(StandInGame.serverPlayer());
        }
    }
}
