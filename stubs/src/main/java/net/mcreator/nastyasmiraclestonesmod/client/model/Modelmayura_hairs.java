// Stand-in for the host mod's client model Modelmayura_hairs.
package net.mcreator.nastyasmiraclestonesmod.client.model;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;

public class Modelmayura_hairs extends HostModel {
    public static final ModelLayerLocation LAYER_LOCATION = layer("modelmayura_hairs");

    public Modelmayura_hairs(ModelPart root) {
        super(root);
    }
}
