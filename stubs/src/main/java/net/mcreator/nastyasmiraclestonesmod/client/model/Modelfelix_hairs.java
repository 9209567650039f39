// Stand-in for the host mod's client model Modelfelix_hairs.
package net.mcreator.nastyasmiraclestonesmod.client.model;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;

public class Modelfelix_hairs extends HostModel {
    public static final ModelLayerLocation LAYER_LOCATION = layer("modelfelix_hairs");

    public Modelfelix_hairs(ModelPart root) {
        super(root);
    }
}
