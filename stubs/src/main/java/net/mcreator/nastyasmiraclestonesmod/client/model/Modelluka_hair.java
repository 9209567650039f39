// Stand-in for the host mod's client model Modelluka_hair.
package net.mcreator.nastyasmiraclestonesmod.client.model;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;

public class Modelluka_hair extends HostModel {
    public static final ModelLayerLocation LAYER_LOCATION = layer("modelluka_hair");

    public Modelluka_hair(ModelPart root) {
        super(root);
    }
}
