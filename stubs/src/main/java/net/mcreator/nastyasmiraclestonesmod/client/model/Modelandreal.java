// Stand-in for the host mod's client model Modelandreal.
package net.mcreator.nastyasmiraclestonesmod.client.model;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;

public class Modelandreal extends HostModel {
    public static final ModelLayerLocation LAYER_LOCATION = layer("modelandreal");

    public Modelandreal(ModelPart root) {
        super(root);
    }
}
