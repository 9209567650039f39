// Stand-in for the host mod's client model Modelmeishi_equiped.
package net.mcreator.nastyasmiraclestonesmod.client.model;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;

public class Modelmeishi_equiped extends HostModel {
    public static final ModelLayerLocation LAYER_LOCATION = layer("modelmeishi_equiped");

    public Modelmeishi_equiped(ModelPart root) {
        super(root);
    }
}
