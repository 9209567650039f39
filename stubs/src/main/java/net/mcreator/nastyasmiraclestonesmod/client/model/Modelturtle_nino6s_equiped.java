// Stand-in for the host mod's client model Modelturtle_nino6s_equiped.
package net.mcreator.nastyasmiraclestonesmod.client.model;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;

public class Modelturtle_nino6s_equiped extends HostModel {
    public static final ModelLayerLocation LAYER_LOCATION = layer("modelturtle_nino6s_equiped");

    public Modelturtle_nino6s_equiped(ModelPart root) {
        super(root);
    }
}
