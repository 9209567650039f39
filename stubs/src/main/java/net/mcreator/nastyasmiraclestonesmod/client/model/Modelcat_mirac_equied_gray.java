// Stand-in for the host mod's client model Modelcat_mirac_equied_gray.
package net.mcreator.nastyasmiraclestonesmod.client.model;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;

public class Modelcat_mirac_equied_gray extends HostModel {
    public static final ModelLayerLocation LAYER_LOCATION = layer("modelcat_mirac_equied_gray");

    public Modelcat_mirac_equied_gray(ModelPart root) {
        super(root);
    }
}
