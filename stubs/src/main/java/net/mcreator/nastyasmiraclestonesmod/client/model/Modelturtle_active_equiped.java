// Stand-in for the host mod's client model Modelturtle_active_equiped.
package net.mcreator.nastyasmiraclestonesmod.client.model;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;

public class Modelturtle_active_equiped extends HostModel {
    public static final ModelLayerLocation LAYER_LOCATION = layer("modelturtle_active_equiped");

    public Modelturtle_active_equiped(ModelPart root) {
        super(root);
    }
}
