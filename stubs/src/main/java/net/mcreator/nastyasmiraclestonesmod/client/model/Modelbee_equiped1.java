// Stand-in for the host mod's client model Modelbee_equiped1.
package net.mcreator.nastyasmiraclestonesmod.client.model;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;

public class Modelbee_equiped1 extends HostModel {
    public static final ModelLayerLocation LAYER_LOCATION = layer("modelbee_equiped1");

    public Modelbee_equiped1(ModelPart root) {
        super(root);
    }
}
