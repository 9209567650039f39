/*
 * Tests the cinematic camera that runs when the player transforms. Before each test the client
 * variable cinematicTransformation is set true. Afterwards the test removes it, empties the head
 * slot, resets the transformation, ticks once, restores the camera, and marks the server mod as
 * present again. This cleanup keeps the camera state from spilling into other tests.
 */
package gq.arcstudio.bnmsr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gq.arcstudio.bnmsr.api.vars.BnmsrVariableManager;
import gq.arcstudio.bnmsr.client.BnmsrClientUtils;
import gq.arcstudio.bnmsr.client.camera.TransformationCameraController;
import gq.arcstudio.bnmsr.util.KwamiManager;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.StandInGame;
import net.minecraftforge.network.NetworkHooks;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CameraTransformationTest {
    Minecraft mc;

    @BeforeEach
    void cinematicOn() {
        StandInGame.boot();
        mc = Minecraft.m_91087_();
        BnmsrVariableManager.getClientVars().put("cinematicTransformation", "true");
    }

    @AfterEach
    void cleanUp() {
        // Removing the key rather than setting it false leaves the variable at its default for
        // later tests.
        BnmsrVariableManager.getClientVars().remove("cinematicTransformation");
        StandInGame.serverPlayer().m_8061_(EquipmentSlot.HEAD, ItemStack.f_41583_);
        TransformationMenuTest.reset(StandInGame.serverPlayer());
        StandInGame.tick(1);
        // Runs after the tick, so any camera the reset triggered is also undone.
        TransformationCameraController.restoreCamera();
        NetworkHooks.standInServerLacks.clear();
        BnmsrClientUtils.setServerModLoaded(true);
    }

    /**
     * Advances the given ticks, then returns the camera position reported by the game renderer.
     */
    Vec3 cameraAfter(int ticks) {
        StandInGame.tick(ticks);
        return mc.f_91063_.m_109153_().m_90583_();
    }

    @Test
    void transformingOrbitsTheCameraAroundThePlayerFor35Ticks() {
        CameraType before = mc.f_91066_.m_92176_();
        StandInGame.press("key.nastyas_miracle_stones_mod.transformation");
        StandInGame.release("key.nastyas_miracle_stones_mod.transformation");
        assertTrue(KwamiManager.getPlayerVariables(StandInGame.serverPlayer()).is_player_transformed);
        // Taken right after transforming, so the orbit is measured around this fixed point.
        Vec3 eye = StandInGame.localPlayer().m_20182_();
        Vec3 a = cameraAfter(1), b = cameraAfter(9), c = cameraAfter(9);
        assertEquals(CameraType.THIRD_PERSON_BACK, mc.f_91066_.m_92176_());
        assertTrue(mc.f_91063_.m_109153_().m_90594_());
        // Math.hypot over the f_82479_ and f_82481_ differences ignores the third component, so
        // only that planar radius must be 3.0 within 0.55; offsets of 2.6 and 1.5 give about 3.00
        // and pass.
        for (Vec3 p : new Vec3[] {a, b, c}) assertEquals(3.0, Math.hypot(p.f_82479_ - eye.f_82479_, p.f_82481_ - eye.f_82481_), 0.55);
        // Distinct samples show the camera moves rather than holding one spot.
        assertNotEquals(a, b);
        assertNotEquals(b, c);
        cameraAfter(17);
        assertEquals(before, mc.f_91066_.m_92176_());
        assertFalse(TransformationCameraController.isActive());
    }

    @Test
    void withoutBnmsrOnTheServerPuttingOnAMaskStartsItOnTheClient() {
        NetworkHooks.standInServerLacks.add("bnmsr");
        BnmsrClientUtils.setServerModLoaded(false);
        StandInGame.serverPlayer().m_8061_(EquipmentSlot.HEAD, WeaponModeMenuTest.stack("ladybug_mask"));
        StandInGame.tick(2);
        assertTrue(TransformationCameraController.isActive());
        assertEquals(CameraType.THIRD_PERSON_BACK, mc.f_91066_.m_92176_());
    }

    @Test
    void withTheCinematicOptionOffTransformingKeepsTheCamera() {
        BnmsrVariableManager.getClientVars().put("cinematicTransformation", "false");
        CameraType before = mc.f_91066_.m_92176_();
        StandInGame.press("key.nastyas_miracle_stones_mod.transformation");
        StandInGame.release("key.nastyas_miracle_stones_mod.transformation");
        StandInGame.tick(1);
        assertFalse(TransformationCameraController.isActive());
        assertEquals(before, mc.f_91066_.m_92176_());
    }
}
