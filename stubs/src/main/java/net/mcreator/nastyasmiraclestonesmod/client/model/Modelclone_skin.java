// Stand-in for the host mod's client model Modelclone_skin.
package net.mcreator.nastyasmiraclestonesmod.client.model;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;

public class Modelclone_skin extends HostModel {
    public static final ModelLayerLocation LAYER_LOCATION = layer("modelclone_skin");

    public Modelclone_skin(ModelPart root) {
        super(root);
    }
}
