// Stand-in for the host mod's client model Modelmorix.
package net.mcreator.nastyasmiraclestonesmod.client.model;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;

public class Modelmorix extends HostModel {
    public static final ModelLayerLocation LAYER_LOCATION = layer("modelmorix");

    public Modelmorix(ModelPart root) {
        super(root);
    }
}
