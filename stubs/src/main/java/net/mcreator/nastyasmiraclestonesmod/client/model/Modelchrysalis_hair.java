// Stand-in for the host mod's client model Modelchrysalis_hair.
package net.mcreator.nastyasmiraclestonesmod.client.model;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;

public class Modelchrysalis_hair extends HostModel {
    public static final ModelLayerLocation LAYER_LOCATION = layer("modelchrysalis_hair");

    public Modelchrysalis_hair(ModelPart root) {
        super(root);
    }
}
