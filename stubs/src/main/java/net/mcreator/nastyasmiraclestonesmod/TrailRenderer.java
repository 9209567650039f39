// Stand-in for the host mod's TrailRenderer: draws all trails once per frame (after the local player is drawn); the stand-in draws nothing.
package net.mcreator.nastyasmiraclestonesmod;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT)
public class TrailRenderer {
    @SubscribeEvent
    public static void onRenderPost(RenderLivingEvent.Post<?, ?> event) {
        if (event.getEntity() == Minecraft.m_91087_().f_91074_)
            renderAllTrails(event.getPoseStack(), event.getPartialTick());
    }

    public static void renderAllTrails(PoseStack poseStack, float partialTicks) {
    }

    public static boolean isTrailsEnabled(Minecraft minecraft) {
        return true;
    }
}
