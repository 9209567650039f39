// Stand-in for the host mod's client model Modeljade_turtle.
package net.mcreator.nastyasmiraclestonesmod.client.model;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;

public class Modeljade_turtle extends HostModel {
    public static final ModelLayerLocation LAYER_LOCATION = layer("modeljade_turtle");

    public Modeljade_turtle(ModelPart root) {
        super(root);
    }
}
