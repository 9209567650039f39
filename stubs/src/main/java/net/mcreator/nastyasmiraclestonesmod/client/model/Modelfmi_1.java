// Stand-in for the host mod's client model Modelfmi_1.
package net.mcreator.nastyasmiraclestonesmod.client.model;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;

public class Modelfmi_1 extends HostModel {
    public static final ModelLayerLocation LAYER_LOCATION = layer("modelfmi_1");

    public Modelfmi_1(ModelPart root) {
        super(root);
    }
}
