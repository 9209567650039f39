// Stand-in for the host mod's client model Modelshadybug_hair.
package net.mcreator.nastyasmiraclestonesmod.client.model;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;

public class Modelshadybug_hair extends HostModel {
    public static final ModelLayerLocation LAYER_LOCATION = layer("modelshadybug_hair");

    public Modelshadybug_hair(ModelPart root) {
        super(root);
    }
}
