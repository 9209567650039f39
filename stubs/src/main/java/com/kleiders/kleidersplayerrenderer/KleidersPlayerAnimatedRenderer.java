// Stand-in for the Kleiders player renderer's KleidersPlayerAnimatedRenderer (com.kleiders.kleidersplayerrenderer): draws a model posed like the player; draws nothing here.
package com.kleiders.kleidersplayerrenderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class KleidersPlayerAnimatedRenderer {
    public KleidersPlayerAnimatedRenderer(EntityRendererProvider.Context context, ResourceLocation texture, EntityModel<AbstractClientPlayer> model) {
    }

    public void render(AbstractClientPlayer player, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int light) {
    }
}
