/*
 * Checks the client render path in third-person view. One frame with the earrings in the ladybug
 * curio slot must pose the cached earrings model from the value given to m_146926_ and read the
 * registered trails. A RenderLivingEvent.Pre for the local player must be cancelled while
 * GlamorMorph or full_invis is set. Setup switches to third-person back and ticks once. Teardown
 * restores first person, m_146926_(0), an empty curio slot, no trails and both flags off.
 */
package gq.arcstudio.bnmsr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import gq.arcstudio.bnmsr.util.RenderOptimizer;
import java.util.List;
import net.mcreator.nastyasmiraclestonesmod.PlayerVarsHelper;
import net.mcreator.nastyasmiraclestonesmod.TrailData;
import net.mcreator.nastyasmiraclestonesmod.TrailManager;
import net.mcreator.nastyasmiraclestonesmod.client.model.Modelladybug_m_normal_e;
import net.mcreator.nastyasmiraclestonesmod.init.NastyasMiracleStonesModModItems;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.StandInGame;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import top.theillusivec4.curios.api.CuriosApi;

class RenderReplacementTest {
    @BeforeEach
    void thirdPerson() {
        StandInGame.boot();
        Minecraft.m_91087_().f_91066_.m_92157_(CameraType.THIRD_PERSON_BACK);
        StandInGame.tick(1);
    }

    @AfterEach
    void reset() {
        Minecraft.m_91087_().f_91066_.m_92157_(CameraType.FIRST_PERSON);
        StandInGame.localPlayer().m_146926_(0);
        CuriosApi.standInSet(StandInGame.localPlayer(), "ladybug_miraculous", ItemStack.f_41583_);
        TrailManager.getInstance().getAllTrails().clear();
        var vars = PlayerVarsHelper.getVars(StandInGame.localPlayer());
        vars.full_invis = false;
        vars.GlamorMorph = false;
    }

    @Test
    void aFrameDrawsTheEarringsAndTrailsThroughTheCachedReplacements() {
        // An array, so the anonymous TrailData can change the count; a captured local int must
        // stay effectively final.
        int[] trailReads = {0};
        TrailData trail = new TrailData(0xFF8000) {
            @Override
            public List<Vec3> getPositions() {
                trailReads[0]++;
                return super.getPositions();
            }
        };
        trail.getPositions().addAll(List.of(new Vec3(0, 0, 0), new Vec3(1, 0, 0)));
        TrailManager.getInstance().getAllTrails().put("test", trail);
        // Zeroed after the setup's own getPositions call, so only reads made during the frame
        // count.
        trailReads[0] = 0;
        CuriosApi.standInSet(StandInGame.localPlayer(), "ladybug_miraculous", new ItemStack(NastyasMiracleStonesModModItems.RED_EARRINGS.get()));
        StandInGame.localPlayer().m_146926_(30);
        Minecraft.m_91087_().standInRender(1f);
        // The model getOrCreateModel returns must be the one the frame used, since it carries the
        // angle from m_146926_(30): 30 · π / 180 ≈ 0.5236.
        HumanoidModel<?> earrings = RenderOptimizer.getOrCreateModel(Modelladybug_m_normal_e.LAYER_LOCATION, part -> null);
        assertEquals(30 * (float) Math.PI / 180, earrings.f_102808_.f_104203_, 1e-5);
        assertTrue(trailReads[0] > 0);
    }

    boolean preCanceled() {
        var player = StandInGame.localPlayer();
        var renderer = (LivingEntityRenderer) Minecraft.m_91087_().m_91290_().m_114382_(player);
        // Builds a Pre event for the local player by hand, with a new PoseStack. Posting it runs
        // the registered listeners, and isCanceled reports whether any of them cancelled it.
        var event = new RenderLivingEvent.Pre<>(player, renderer, 1f, new PoseStack(), MultiBufferSource.m_109898_(new BufferBuilder()), 0);
        MinecraftForge.EVENT_BUS.post(event);
        return event.isCanceled();
    }

    @Test
    void morphedAndFullyInvisiblePlayersSkipTheVanillaDraw() {
        var vars = PlayerVarsHelper.getVars(StandInGame.localPlayer());
        // The event is not cancelled with both flags off; GlamorMorph alone and full_invis alone
        // each cancel it.
        assertFalse(preCanceled());
        vars.GlamorMorph = true;
        assertTrue(preCanceled());
        vars.GlamorMorph = false;
        vars.full_invis = true;
        assertTrue(preCanceled());
    }
}
