// Stand-in for the host mod's client model Modelfmi_5.
package net.mcreator.nastyasmiraclestonesmod.client.model;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;

public class Modelfmi_5 extends HostModel {
    public static final ModelLayerLocation LAYER_LOCATION = layer("modelfmi_5");

    public Modelfmi_5(ModelPart root) {
        super(root);
    }
}
