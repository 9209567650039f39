/*
 * Checks that the Box option appears in the menu opened by WeaponModeMenuTest.KEY only when four
 * conditions hold together. Each test starts with a placed box and a held classic yoyo, and ends
 * by clearing effects and removing the box. boxOffered opens the menu and reads its options.
 */
package gq.arcstudio.bnmsr;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gq.arcstudio.bnmsr.util.KwamiManager;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.fml.StandInGame;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BoxAccessTest {
    @BeforeEach
    void placeBoxAndHoldYoyo() {
        WeaponModeMenuTest.placeBox();
        WeaponModeMenuTest.hold(WeaponModeMenuTest.stack("yoyo_classic"));
    }

    @AfterEach
    void cleanUp() {
        StandInGame.command("effect clear Dev");
        WeaponModeMenuTest.removeBox();
    }

    /**
     * Ticks once before opening, presses the key, reads the option labels, closes the screen, then
     * releases the key; a caught offer still closes before release.
     */
    static boolean boxOffered() throws Exception {
        StandInGame.tick(1);
        StandInGame.press(WeaponModeMenuTest.KEY);
        boolean offered = TransformationMenuTest.options().contains("Box");
        Minecraft.m_91087_().m_91152_(null);
        StandInGame.release(WeaponModeMenuTest.KEY);
        return offered;
    }

    @Test
    void boxIsOfferedOnlyWithoutVenomWithTheAdvancementInTheBoxDimensionWithTheBoxIntact() throws Exception {
        var sp = StandInGame.serverPlayer();
        var vars = KwamiManager.getPlayerVariables(sp);
        assertTrue(boxOffered());
        StandInGame.command("effect give Dev nastyas_miracle_stones_mod:venom");
        assertFalse(boxOffered(), "venom");
        StandInGame.command("effect clear Dev");
        StandInGame.command("advancement revoke" + WeaponModeMenuTest.ADVANCEMENT);
        assertFalse(boxOffered(), "advancement");
        StandInGame.command("advancement grant" + WeaponModeMenuTest.ADVANCEMENT);
        // A stored ResourceKey-form name for another dimension does not match the player's, so Box
        // disappears.
        vars.miracle_box_dimension = "ResourceKey[minecraft:dimension / minecraft:the_nether]";
        vars.syncPlayerVariables(sp);
        assertFalse(boxOffered(), "dimension");
        // The bare id form of the current dimension is accepted as well.
        vars.miracle_box_dimension = "minecraft:overworld";
        vars.syncPlayerVariables(sp);
        assertTrue(boxOffered(), "a bare dimension id");
        // Replaces the block at the stored box position with Blocks.f_50016_'s default state; the
        // field name BozX is used as it stands.
        sp.m_9236_().m_46597_(BlockPos.m_274561_(vars.BozX, vars.BoxY, vars.BoxZ), Blocks.f_50016_.m_49966_());
        assertFalse(boxOffered(), "box broken");
    }
}
