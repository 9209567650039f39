// Stand-in for the Kleiders player renderer's KleidersEntityRenderer (com.kleiders.kleidersplayerrenderer): a mob renderer with a given model and texture; draws nothing here.
package com.kleiders.kleidersplayerrenderer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Mob;

public class KleidersEntityRenderer extends MobRenderer<Mob, EntityModel<Mob>> {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public KleidersEntityRenderer(EntityRendererProvider.Context context, ResourceLocation texture, EntityModel model) {
        super(context, (EntityModel<Mob>) model, 0.5f);
    }
}
