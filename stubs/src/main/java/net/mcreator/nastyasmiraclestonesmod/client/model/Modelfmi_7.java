// Stand-in for the host mod's client model Modelfmi_7.
package net.mcreator.nastyasmiraclestonesmod.client.model;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;

public class Modelfmi_7 extends HostModel {
    public static final ModelLayerLocation LAYER_LOCATION = layer("modelfmi_7");

    public Modelfmi_7(ModelPart root) {
        super(root);
    }
}
