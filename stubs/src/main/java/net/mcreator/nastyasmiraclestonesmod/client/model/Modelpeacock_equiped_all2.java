// Stand-in for the host mod's client model Modelpeacock_equiped_all2.
package net.mcreator.nastyasmiraclestonesmod.client.model;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;

public class Modelpeacock_equiped_all2 extends HostModel {
    public static final ModelLayerLocation LAYER_LOCATION = layer("modelpeacock_equiped_all2");

    public Modelpeacock_equiped_all2(ModelPart root) {
        super(root);
    }
}
