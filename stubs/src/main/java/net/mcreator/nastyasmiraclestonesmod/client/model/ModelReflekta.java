// Stand-in for the host mod's client model ModelReflekta.
package net.mcreator.nastyasmiraclestonesmod.client.model;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;

public class ModelReflekta extends HostModel {
    public static final ModelLayerLocation LAYER_LOCATION = layer("modelreflekta");

    public ModelReflekta(ModelPart root) {
        super(root);
    }
}
