// Stand-in for the host mod's client model Modelmarinette_hair.
package net.mcreator.nastyasmiraclestonesmod.client.model;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;

public class Modelmarinette_hair extends HostModel {
    public static final ModelLayerLocation LAYER_LOCATION = layer("modelmarinette_hair");

    public Modelmarinette_hair(ModelPart root) {
        super(root);
    }
}
