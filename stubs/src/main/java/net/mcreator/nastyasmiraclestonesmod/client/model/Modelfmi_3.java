// Stand-in for the host mod's client model Modelfmi_3.
package net.mcreator.nastyasmiraclestonesmod.client.model;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;

public class Modelfmi_3 extends HostModel {
    public static final ModelLayerLocation LAYER_LOCATION = layer("modelfmi_3");

    public Modelfmi_3(ModelPart root) {
        super(root);
    }
}
