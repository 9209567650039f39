// Stand-in for the host mod's client model Modelbrave_bee_cape.
package net.mcreator.nastyasmiraclestonesmod.client.model;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;

public class Modelbrave_bee_cape extends HostModel {
    public static final ModelLayerLocation LAYER_LOCATION = layer("modelbrave_bee_cape");

    public Modelbrave_bee_cape(ModelPart root) {
        super(root);
    }
}
