/*
 * Tests the weapon-mode radial menu in a running game. A test may make the miracle box usable,
 * holds a weapon, presses the weapon-mode key, compares the offered labels from
 * TransformationMenuTest.options() and picks one. It then checks what ends up in the player's
 * hands and stored variables. The static helpers are also used by WeaponVariantTest. After each
 * test, cleanUp closes the screen, releases the key and removes the box so no state carries into
 * the next test.
 */
package gq.arcstudio.bnmsr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gq.arcstudio.bnmsr.util.KwamiManager;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.fml.StandInGame;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.IItemHandlerModifiable;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class WeaponModeMenuTest {
    /**
     * Key mapping name that StandInGame presses to open the menu and releases in cleanUp.
     */
    static final String KEY = "key.nastyas_miracle_stones_mod.weapon_mode";
    /**
     * The leading space is needed because callers append this to "advancement grant" and
     * "advancement revoke", giving "advancement grant Dev only
     * minecraft:adventure/hero_of_the_village".
     */
    static final String ADVANCEMENT = " Dev only minecraft:adventure/hero_of_the_village";

    static ItemStack stack(String id) {
        // Ids are always looked up in the mod's own namespace, so callers pass only the path, as
        // in stack("cat_nunchaki_black").
        return new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("nastyas_miracle_stones_mod", id)));
    }

    static IItemHandler items(ItemStack box) {
        // orElse(null) yields null for a stack without an item handler, so callers that cast the
        // result must pass stacks that have one.
        return box.getCapability(ForgeCapabilities.ITEM_HANDLER, null).orElse(null);
    }

    /** Puts the stack in the main hand on the server; the next tick brings it to the client. */
    static void hold(ItemStack stack) {
        StandInGame.serverPlayer().m_21008_(InteractionHand.MAIN_HAND, stack);
        StandInGame.tick(1);
    }

    /** The miracle box usable: placed by the player, advancement done. */
    static void placeBox() {
        // The game must be booted before any command can run.
        StandInGame.boot();
        StandInGame.command("miraclebox");
        StandInGame.command("advancement grant" + ADVANCEMENT);
    }

    /** Breaks the box, empties it, forgets it and revokes the advancement. */
    static void removeBox() {
        var sp = StandInGame.serverPlayer();
        var vars = KwamiManager.getPlayerVariables(sp);
        // The box position comes from the coordinates stored in the player's variables, with the
        // field names as they stand.
        BlockPos pos = BlockPos.m_274561_(vars.BozX, vars.BoxY, vars.BoxZ);
        var be = sp.m_9236_().m_7702_(pos);
        if (be != null) be.getCapability(ForgeCapabilities.ITEM_HANDLER, null).ifPresent(h -> {
            // Empties slots 0 to 6 before the block is replaced, so whatever a test stored there
            // does not carry into the next test.
            for (int i = 0; i < 7; i++) ((IItemHandlerModifiable) h).setStackInSlot(i, ItemStack.f_41583_);
        });
        sp.m_9236_().m_46597_(pos, Blocks.f_50016_.m_49966_());
        // Clears the remembered box and the YoYoBox0 stack, then syncs so the client sees the same
        // reset state.
        vars.miracle_box_dimension = "";
        vars.YoYoBox0 = ItemStack.f_41583_;
        vars.syncPlayerVariables(sp);
        StandInGame.command("advancement revoke" + ADVANCEMENT);
        // Empties the main hand and ticks once, so the client is back in step before the next
        // test.
        hold(ItemStack.f_41583_);
    }

    @AfterEach
    void cleanUp() {
        // Closes any open screen first, so a menu left open by a failed assertion is not still up
        // when the key is released.
        net.minecraft.client.Minecraft.m_91087_().m_91152_(null);
        StandInGame.release(KEY);
        removeBox();
    }

    @Test
    void choosingAModeSwapsTheHeldWeaponKeepingVariantSkinAndBoxContents() throws Exception {
        placeBox();
        ItemStack box = stack("cat_staff_box_acces");
        // Skin value 2 is set here so both swapped stacks can later be checked for the same value.
        box.m_41784_().m_128405_("cat_staff_box_acces_skin", 2);
        ((IItemHandlerModifiable) items(box)).setStackInSlot(0, new ItemStack(Items.f_42412_));
        // Slot 0 of the box now holds one item, which must follow the weapon through both
        // switches.
        hold(box);

        StandInGame.press(KEY);
        // With the box usable there are eight labels, one more than the other test and
        // WeaponVariantTest expect without it.
        assertEquals(List.of("Classic", "Nunchuck", "Extended", "Pole", "Umbrella", "Shield", "Phone", "Box"), TransformationMenuTest.options());
        // Picks index 1 of 8, which is "Nunchuck" in the list above.
        TransformationMenuTest.pick(KEY, 1, 8);
        ItemStack nunchuck = StandInGame.serverPlayer().m_21205_();
        assertEquals(stack("cat_nunchaki_black").m_41720_(), nunchuck.m_41720_());
        assertEquals(2, nunchuck.m_41783_().m_128451_("cat_staff_box_acces_skin"));
        assertTrue(nunchuck.m_41783_().m_128471_("bnmsr_fixed_anim"));
        // While the nunchuck is held, the box's slot 0 item is kept in the player's YoYoBox0
        // variable.
        assertEquals(Items.f_42412_, KwamiManager.getPlayerVariables(StandInGame.serverPlayer()).YoYoBox0.m_41720_());

        // Index 7 of 8 is "Box", which switches back to the box item.
        TransformationMenuTest.choose(KEY, 7, 8);
        ItemStack again = StandInGame.serverPlayer().m_21205_();
        assertEquals(box.m_41720_(), again.m_41720_());
        assertEquals(2, again.m_41783_().m_128451_("cat_staff_box_acces_skin"));
        // "Dev" matches the player name given in the advancement command.
        assertEquals("Dev", again.m_41783_().m_128461_("owner"));
        assertEquals(Items.f_42412_, items(again).getStackInSlot(0).m_41720_());
    }

    @Test
    void aWeaponInTheOffHandIsTheOneSwitchedAndTheMainHandKept() {
        var sp = StandInGame.serverPlayer();
        sp.m_21008_(InteractionHand.OFF_HAND, stack("cat_staff_black"));
        hold(new ItemStack(Items.f_42412_));
        // No placeBox here, so the menu has seven options, and index 1 is still the nunchuck.
        TransformationMenuTest.choose(KEY, 1, 7);
        ItemStack off = sp.m_21206_();
        // Clears the off hand before asserting, because cleanUp only empties the main hand.
        sp.m_21008_(InteractionHand.OFF_HAND, ItemStack.f_41583_);
        assertEquals(Items.f_42412_, sp.m_21205_().m_41720_());
        assertEquals(stack("cat_nunchaki_black").m_41720_(), off.m_41720_());
    }
}
