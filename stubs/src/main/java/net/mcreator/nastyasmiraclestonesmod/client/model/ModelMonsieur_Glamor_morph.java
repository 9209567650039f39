// Stand-in for the host mod's client model ModelMonsieur_Glamor_morph.
package net.mcreator.nastyasmiraclestonesmod.client.model;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;

public class ModelMonsieur_Glamor_morph extends HostModel {
    public static final ModelLayerLocation LAYER_LOCATION = layer("modelmonsieur_glamor_morph");

    public ModelMonsieur_Glamor_morph(ModelPart root) {
        super(root);
    }
}
