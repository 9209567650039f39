// Stand-in for the host mod's client model Modelvesperia_hair.
package net.mcreator.nastyasmiraclestonesmod.client.model;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;

public class Modelvesperia_hair extends HostModel {
    public static final ModelLayerLocation LAYER_LOCATION = layer("modelvesperia_hair");

    public Modelvesperia_hair(ModelPart root) {
        super(root);
    }
}
