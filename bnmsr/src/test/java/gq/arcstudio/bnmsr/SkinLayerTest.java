/*
 * Checks which pieces of the player model are drawn in third person, depending on the
 * transformation flag, the hideSkinSecondLayerWhenTrasformed gamerule and the item worn on the
 * head. Setup boots the game, switches to the third-person back camera and ticks once. Teardown
 * restores first person, sets the gamerule back to true, clears the transformation, empties the
 * head slot of both the server and the client player, and ticks so the two sides agree again.
 * visibleWith renders one frame and returns the visibility of six model parts as a string of
 * digits.
 */
package gq.arcstudio.bnmsr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.mcreator.nastyasmiraclestonesmod.PlayerVarsHelper;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.StandInGame;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SkinLayerTest {
    @BeforeEach
    void thirdPerson() {
        StandInGame.boot();
        Minecraft.m_91087_().f_91066_.m_92157_(CameraType.THIRD_PERSON_BACK);
        StandInGame.tick(1);
    }

    @AfterEach
    void reset() {
        Minecraft.m_91087_().f_91066_.m_92157_(CameraType.FIRST_PERSON);
        StandInGame.command("/gamerule hideSkinSecondLayerWhenTrasformed true");
        PlayerVarsHelper.getVars(StandInGame.serverPlayer()).is_player_transformed = false;
        StandInGame.serverPlayer().m_8061_(EquipmentSlot.HEAD, ItemStack.f_41583_);
        StandInGame.localPlayer().m_8061_(EquipmentSlot.HEAD, ItemStack.f_41583_);
        StandInGame.tick(1);
    }

    /** Puts the item (or nothing) on the client player's head, draws a frame and answers which of head, hat, jacket, body, right arm, right leg show. */
    static String visibleWith(String item) {
        // Null means an empty head slot; any other value is an item path in the
        // nastyas_miracle_stones_mod namespace.
        StandInGame.localPlayer().m_8061_(EquipmentSlot.HEAD, item == null ? ItemStack.f_41583_ : stack(item));
        Minecraft mc = Minecraft.m_91087_();
        // Rendering one frame lets the renderer set each part's visibility before the flags are
        // read.
        mc.standInRender(1f);
        PlayerModel<?> m = (PlayerModel<?>) ((LivingEntityRenderer<?, ?>) mc.m_91290_().m_114382_(StandInGame.localPlayer())).m_7200_();
        String v = "";
        // One digit per part, in array order, 1 when the part's flag is set, so the result always
        // has six digits; "100111" means the second and third parts are hidden.
        for (ModelPart part : new ModelPart[] {m.f_102808_, m.f_102809_, m.f_103378_, m.f_102810_, m.f_102811_, m.f_102813_}) {
            v += part.f_104207_ ? "1" : "0";
        }
        return v;
    }

    static ItemStack stack(String item) {
        return new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("nastyas_miracle_stones_mod", item)));
    }

    @Test
    void transformingHidesTheSecondLayer() {
        PlayerVarsHelper.getVars(StandInGame.serverPlayer()).is_player_transformed = true;
        // The flag is set on the server player, and the tick carries it to the client that draws
        // the model.
        StandInGame.tick(1);
        // Transformed, the second and third parts are hidden; untransformed, all six show.
        assertEquals("100111", visibleWith(null));
        PlayerVarsHelper.getVars(StandInGame.serverPlayer()).is_player_transformed = false;
        StandInGame.tick(1);
        assertEquals("111111", visibleWith(null));
    }

    @Test
    void secondLayerNeedsTheGameruleAndAMaskOrATransformation() {
        StandInGame.command("/gamerule hideSkinSecondLayerWhenTrasformed false");
        PlayerVarsHelper.getVars(StandInGame.serverPlayer()).is_player_transformed = true;
        StandInGame.tick(1);
        // With the gamerule false, being transformed leaves HideSecondLayer false on the client.
        assertFalse(PlayerVarsHelper.getVars(StandInGame.localPlayer()).HideSecondLayer);
        StandInGame.command("/gamerule hideSkinSecondLayerWhenTrasformed true");
        PlayerVarsHelper.getVars(StandInGame.serverPlayer()).is_player_transformed = false;
        // With the gamerule true and no transformation, a ladybug mask on the server player's head
        // is enough to set it.
        StandInGame.serverPlayer().m_8061_(EquipmentSlot.HEAD, stack("ladybug_mask"));
        StandInGame.tick(1);
        assertTrue(PlayerVarsHelper.getVars(StandInGame.localPlayer()).HideSecondLayer);
    }

    @Test
    void headItemsHideTheirModelPieces() {
        // Each head item gives its own pattern: villain_mask also hides the first part,
        // omega_helmet hides the first and fourth, and celesticat_helmet hides the last two.
        assertEquals("000111", visibleWith("villain_mask"));
        assertEquals("100111", visibleWith("mayura_helmet"));
        assertEquals("100111", visibleWith("chrysalis_6s_helmet"));
        assertEquals("011011", visibleWith("omega_helmet"));
        assertEquals("111100", visibleWith("celesticat_helmet"));
    }
}
