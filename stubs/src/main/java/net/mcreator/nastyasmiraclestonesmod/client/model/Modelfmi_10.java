// Stand-in for the host mod's client model Modelfmi_10.
package net.mcreator.nastyasmiraclestonesmod.client.model;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;

public class Modelfmi_10 extends HostModel {
    public static final ModelLayerLocation LAYER_LOCATION = layer("modelfmi_10");

    public Modelfmi_10(ModelPart root) {
        super(root);
    }
}
