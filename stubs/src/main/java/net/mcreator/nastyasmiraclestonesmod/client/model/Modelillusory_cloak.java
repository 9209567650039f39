// Stand-in for the host mod's client model Modelillusory_cloak.
package net.mcreator.nastyasmiraclestonesmod.client.model;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;

public class Modelillusory_cloak extends HostModel {
    public static final ModelLayerLocation LAYER_LOCATION = layer("modelillusory_cloak");

    public Modelillusory_cloak(ModelPart root) {
        super(root);
    }
}
