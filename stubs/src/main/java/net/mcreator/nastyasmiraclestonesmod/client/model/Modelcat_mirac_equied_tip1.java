// Stand-in for the host mod's client model Modelcat_mirac_equied_tip1.
package net.mcreator.nastyasmiraclestonesmod.client.model;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;

public class Modelcat_mirac_equied_tip1 extends HostModel {
    public static final ModelLayerLocation LAYER_LOCATION = layer("modelcat_mirac_equied_tip1");

    public Modelcat_mirac_equied_tip1(ModelPart root) {
        super(root);
    }
}
