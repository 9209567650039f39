// Stand-in for the host mod's client model Modelcarapace.
package net.mcreator.nastyasmiraclestonesmod.client.model;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;

public class Modelcarapace extends HostModel {
    public static final ModelLayerLocation LAYER_LOCATION = layer("modelcarapace");

    public Modelcarapace(ModelPart root) {
        super(root);
    }
}
