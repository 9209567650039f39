// Stand-in base of the host mod's client models: a humanoid-shaped model (so poses copy part by part) in the host's layer namespace; draws nothing.
package net.mcreator.nastyasmiraclestonesmod.client.model;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class HostModel extends HumanoidModel<LivingEntity> {
    public HostModel(ModelPart root) {
        super(root);
    }

    static ModelLayerLocation layer(String name) {
        return new ModelLayerLocation(new ResourceLocation("nastyas_miracle_stones_mod", name), "main");
    }
}
