// Stand-in for the host mod's SentiplayerRenderer (client), plain working replacement; draws nothing.
package net.mcreator.nastyasmiraclestonesmod.client.renderer;

import net.mcreator.nastyasmiraclestonesmod.entity.SentiplayerEntity;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;

public class SentiplayerRenderer extends HumanoidMobRenderer<SentiplayerEntity, HumanoidModel<SentiplayerEntity>> {
    public SentiplayerRenderer(EntityRendererProvider.Context context) {
        super(context, new HumanoidModel<>(context.m_174023_(new ModelLayerLocation(new ResourceLocation("minecraft", "player"), "main"))), 0.5f);
    }

    /** The skin of the player the sentimonster copies: the name kept in its persistent data "skin", else the default sentiplayer skin. */
    public ResourceLocation getTextureLocation(SentiplayerEntity entity) {
        String skin = entity.getPersistentData().m_128461_("skin");
        return new ResourceLocation("nastyas_miracle_stones_mod", "textures/entities/" + (skin.isEmpty() ? "sentiplayer" : skin) + ".png");
    }
}
