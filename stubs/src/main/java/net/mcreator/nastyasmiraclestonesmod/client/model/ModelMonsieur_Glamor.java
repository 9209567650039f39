// Stand-in for the host mod's client model ModelMonsieur_Glamor.
package net.mcreator.nastyasmiraclestonesmod.client.model;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;

public class ModelMonsieur_Glamor extends HostModel {
    public static final ModelLayerLocation LAYER_LOCATION = layer("modelmonsieur_glamor");

    public ModelMonsieur_Glamor(ModelPart root) {
        super(root);
    }
}
