// Stand-in for the host mod's client model Modeladrien_hair.
package net.mcreator.nastyasmiraclestonesmod.client.model;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;

public class Modeladrien_hair extends HostModel {
    public static final ModelLayerLocation LAYER_LOCATION = layer("modeladrien_hair");

    public Modeladrien_hair(ModelPart root) {
        super(root);
    }
}
