/*
 * Drives every weapon family through its mode-switch packets, sent straight to the server without
 * the menu, and checks the held item after each one. FAMILIES links each family's variant item
 * ids, its mode enum and a function that builds that family's switch packet. held() reads the
 * main-hand item's registry path for the assertions. cleanUp resets the snake preference and the
 * third yoyo slot variables, then empties the hand through WeaponModeMenuTest.hold.
 */
package gq.arcstudio.bnmsr;

import static org.junit.jupiter.api.Assertions.assertEquals;

import gq.arcstudio.bnmsr.api.*;
import gq.arcstudio.bnmsr.network.*;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.fml.StandInGame;
import net.minecraftforge.items.IItemHandlerModifiable;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class WeaponVariantTest {
    /**
     * starts is a space-separated list of variant ids, and its first id is the one the menu test
     * holds. packet casts its argument to the family's own enum, so it accepts only values from
     * modes.
     */
    record Family(String starts, Enum<?>[] modes, Function<Enum<?>, Object> packet) {}

    /**
     * Each family is checked against every value of its enum, so adding a mode or a variant id
     * here widens all three tests.
     */
    static final List<Family> FAMILIES = List.of(
            new Family("yoyo_classic yo_yo_movie yoyo_anti yo_yo_revealed yo_yo_chrono yoyo_shadibug", YoyoMode.values(),
                    m -> new ServerboundSwitchYoyoModePacket((YoyoMode) m)),
            new Family("cat_staff_grey cat_staff_black cat_staff_purple cat_staff_anti", StaffMode.values(),
                    m -> new ServerboundSwitchStaffModePacket((StaffMode) m)),
            new Family("bee_spinning_top_1 bee_spinning_2 bee_spinning_3 bee_spinning_4 bee_spinning_5", BeeMode.values(),
                    m -> new ServerboundSwitchBeeModePacket((BeeMode) m)),
            new Family("butterfly_cane_hawkmoth butterfly_cane_betterfly butterfly_cane_chrysalis butterfly_cane_fan butterfly_cane_monacrh",
                    ButterflyMode.values(), m -> new ServerboundSwitchButterflyModePacket((ButterflyMode) m)),
            new Family("peacock_fan_1 peacock_fan_2 peacock_fan_3 peacock_fan_4 peacock_fan_5", PeacockMode.values(),
                    m -> new ServerboundSwitchPeacockModePacket((PeacockMode) m)),
            new Family("flute_rena_rouge flute_rena_furtive flute_evil_rena flute_rena_6_s flute_fan", FoxMode.values(),
                    m -> new ServerboundSwitchFoxModePacket((FoxMode) m)),
            new Family("turtle_shield_1 turtle_shield_2 turtle_shield_3 turtle_shield_4", TurtleMode.values(),
                    m -> new ServerboundSwitchTurtleModePacket((TurtleMode) m)),
            new Family("snake_lyre_1 snake_lyre_2 snake_lyre_3 snake_lyre_4", SnakeMode.values(),
                    m -> new ServerboundSwitchSnakeModePacket((SnakeMode) m)));

    static String held() {
        var key = ForgeRegistries.ITEMS.getKey(StandInGame.serverPlayer().m_21205_().m_41720_());
        // Returns "none" when the item has no registry key. The round-trip test counts both "none"
        // and "air" in a path as failures.
        return key == null ? "none" : key.m_135815_();
    }

    @AfterEach
    void cleanUp() {
        var vars = gq.arcstudio.bnmsr.util.KwamiManager.getPlayerVariables(StandInGame.serverPlayer());
        // Undoes the preference set by the storage test and the slot variables its storage mode
        // touches.
        vars.snake_weapon_pref = 0;
        vars.yoyo_slot_item3 = ItemStack.f_41583_;
        vars.yoyo_slot_number3 = 0;
        WeaponModeMenuTest.hold(ItemStack.f_41583_);
    }

    @Test
    void yoyoStorageContentsGoToThePlayerAndComeBackAndAPlainSnakePhoneTakesThePreferredLyre() {
        StandInGame.boot();
        ItemStack storage = WeaponModeMenuTest.stack("yoyo_storage");
        ((IItemHandlerModifiable) WeaponModeMenuTest.items(storage)).setStackInSlot(3, new ItemStack(Items.f_42412_, 5));
        WeaponModeMenuTest.hold(storage);
        BnmsrPacketHandler.INSTANCE.sendToServer(new ServerboundSwitchYoyoModePacket(YoyoMode.CLASSIC));
        assertEquals("yoyo_classic", held());
        BnmsrPacketHandler.INSTANCE.sendToServer(new ServerboundSwitchYoyoModePacket(YoyoMode.STORAGE));
        ItemStack slot = WeaponModeMenuTest.items(StandInGame.serverPlayer().m_21205_()).getStackInSlot(3);
        assertEquals(Items.f_42412_, slot.m_41720_());
        assertEquals(5, slot.m_41613_());

        // Preference 3 must make a plain snake phone switch to "snake_lyre_3" in CLASSIC mode.
        gq.arcstudio.bnmsr.util.KwamiManager.getPlayerVariables(StandInGame.serverPlayer()).snake_weapon_pref = 3;
        WeaponModeMenuTest.hold(WeaponModeMenuTest.stack("snake_phone"));
        BnmsrPacketHandler.INSTANCE.sendToServer(new ServerboundSwitchSnakeModePacket(SnakeMode.CLASSIC));
        assertEquals("snake_lyre_3", held());
    }

    /** Without a usable box, each family's menu offers its other modes, named. */
    @Test
    void everyFamilysMenuOffersItsModesButTheBox() throws Exception {
        StandInGame.boot();
        for (Family family : FAMILIES) {
            // Only the first variant of each family is opened in the menu.
            WeaponModeMenuTest.hold(WeaponModeMenuTest.stack(family.starts().split(" ")[0]));
            StandInGame.press(WeaponModeMenuTest.KEY);
            List<String> labels = TransformationMenuTest.options();
            // The screen is closed and the key released before asserting, so a failure does not
            // leave the menu open for the next test.
            net.minecraft.client.Minecraft.m_91087_().m_91152_(null);
            StandInGame.release(WeaponModeMenuTest.KEY);
            // Without a usable box the menu shows one option fewer than the enum has values. The
            // staff family showed 8 labels with the box, so it shows 7 here. The message names the
            // family that failed.
            assertEquals(family.modes().length - 1, labels.size(), family.starts());
            // No label may still be a raw "gui." translation key, and none may be "Box".
            assertEquals(List.of(), labels.stream().filter(l -> l.startsWith("gui.") || l.equals("Box")).toList());
        }
    }

    /** Every variant of every family, stepped through each mode and back to the first, comes back as itself. */
    @Test
    void everyModeOfEveryVariantIsAnItemAndLeadsBackToTheSameVariant() {
        StandInGame.boot();
        // Gathers every failing variant, so one run reports all of them rather than stopping at
        // the first.
        List<String> wrong = new ArrayList<>();
        for (Family family : FAMILIES) {
            for (String start : family.starts().split(" ")) {
                WeaponModeMenuTest.hold(WeaponModeMenuTest.stack(start));
                List<String> path = new ArrayList<>();
                // Each mode is sent in enum order, and the held item's path is recorded after each
                // one.
                for (Enum<?> mode : family.modes()) {
                    BnmsrPacketHandler.INSTANCE.sendToServer(family.packet().apply(mode));
                    path.add(held());
                }
                // Switching back to the first mode must restore the exact variant the loop started
                // from.
                BnmsrPacketHandler.INSTANCE.sendToServer(family.packet().apply(family.modes()[0]));
                // A failure is recorded as the start id, the path and the final item, for example
                // "cat_staff_grey [...] -> ...".
                if (!held().equals(start) || path.contains("none") || path.contains("air")) wrong.add(start + " " + path + " -> " + held());
            }
        }
        assertEquals(List.of(), wrong);
    }
}
