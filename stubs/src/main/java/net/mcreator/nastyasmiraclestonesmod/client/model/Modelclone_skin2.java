// Stand-in for the host mod's client model Modelclone_skin2.
package net.mcreator.nastyasmiraclestonesmod.client.model;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;

public class Modelclone_skin2 extends HostModel {
    public static final ModelLayerLocation LAYER_LOCATION = layer("modelclone_skin2");

    public Modelclone_skin2(ModelPart root) {
        super(root);
    }
}
