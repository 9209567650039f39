// Stand-in for the host mod's client model Modelchrysalis.
package net.mcreator.nastyasmiraclestonesmod.client.model;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;

public class Modelchrysalis extends HostModel {
    public static final ModelLayerLocation LAYER_LOCATION = layer("modelchrysalis");

    public Modelchrysalis(ModelPart root) {
        super(root);
    }
}
