// Stand-in for the host mod's client model Modelturtle_gabriel_equiped.
package net.mcreator.nastyasmiraclestonesmod.client.model;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;

public class Modelturtle_gabriel_equiped extends HostModel {
    public static final ModelLayerLocation LAYER_LOCATION = layer("modelturtle_gabriel_equiped");

    public Modelturtle_gabriel_equiped(ModelPart root) {
        super(root);
    }
}
