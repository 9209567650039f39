// Stand-in for the host mod's client model Modelfmi_4.
package net.mcreator.nastyasmiraclestonesmod.client.model;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;

public class Modelfmi_4 extends HostModel {
    public static final ModelLayerLocation LAYER_LOCATION = layer("modelfmi_4");

    public Modelfmi_4(ModelPart root) {
        super(root);
    }
}
