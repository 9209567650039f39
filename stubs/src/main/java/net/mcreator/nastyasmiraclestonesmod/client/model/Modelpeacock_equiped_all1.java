// Stand-in for the host mod's client model Modelpeacock_equiped_all1.
package net.mcreator.nastyasmiraclestonesmod.client.model;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;

public class Modelpeacock_equiped_all1 extends HostModel {
    public static final ModelLayerLocation LAYER_LOCATION = layer("modelpeacock_equiped_all1");

    public Modelpeacock_equiped_all1(ModelPart root) {
        super(root);
    }
}
