// Stand-in for the host mod's client model Modelfmi_9.
package net.mcreator.nastyasmiraclestonesmod.client.model;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;

public class Modelfmi_9 extends HostModel {
    public static final ModelLayerLocation LAYER_LOCATION = layer("modelfmi_9");

    public Modelfmi_9(ModelPart root) {
        super(root);
    }
}
