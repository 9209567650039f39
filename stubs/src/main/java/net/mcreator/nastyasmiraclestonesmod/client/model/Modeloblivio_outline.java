// Stand-in for the host mod's client model Modeloblivio_outline.
package net.mcreator.nastyasmiraclestonesmod.client.model;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;

public class Modeloblivio_outline extends HostModel {
    public static final ModelLayerLocation LAYER_LOCATION = layer("modeloblivio_outline");

    public Modeloblivio_outline(ModelPart root) {
        super(root);
    }
}
