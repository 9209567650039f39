// Stand-in for the host mod's client model Modelpeacock_equiped_all.
package net.mcreator.nastyasmiraclestonesmod.client.model;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;

public class Modelpeacock_equiped_all extends HostModel {
    public static final ModelLayerLocation LAYER_LOCATION = layer("modelpeacock_equiped_all");

    public Modelpeacock_equiped_all(ModelPart root) {
        super(root);
    }
}
