// Stand-in for the host mod's client model Modelnathalie_hair.
package net.mcreator.nastyasmiraclestonesmod.client.model;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;

public class Modelnathalie_hair extends HostModel {
    public static final ModelLayerLocation LAYER_LOCATION = layer("modelnathalie_hair");

    public Modelnathalie_hair(ModelPart root) {
        super(root);
    }
}
