// Stand-in for the host mod's client model Modelrena_rouge_hair.
package net.mcreator.nastyasmiraclestonesmod.client.model;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;

public class Modelrena_rouge_hair extends HostModel {
    public static final ModelLayerLocation LAYER_LOCATION = layer("modelrena_rouge_hair");

    public Modelrena_rouge_hair(ModelPart root) {
        super(root);
    }
}
