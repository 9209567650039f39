// Stand-in for the host mod's client model Modelfmi_6.
package net.mcreator.nastyasmiraclestonesmod.client.model;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;

public class Modelfmi_6 extends HostModel {
    public static final ModelLayerLocation LAYER_LOCATION = layer("modelfmi_6");

    public Modelfmi_6(ModelPart root) {
        super(root);
    }
}
