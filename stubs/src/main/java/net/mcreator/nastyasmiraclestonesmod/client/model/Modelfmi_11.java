// Stand-in for the host mod's client model Modelfmi_11.
package net.mcreator.nastyasmiraclestonesmod.client.model;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;

public class Modelfmi_11 extends HostModel {
    public static final ModelLayerLocation LAYER_LOCATION = layer("modelfmi_11");

    public Modelfmi_11(ModelPart root) {
        super(root);
    }
}
