// Stand-in for the host mod's client model Modelladybug_m_normal_e.
package net.mcreator.nastyasmiraclestonesmod.client.model;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;

public class Modelladybug_m_normal_e extends HostModel {
    public static final ModelLayerLocation LAYER_LOCATION = layer("modelladybug_m_normal_e");

    public Modelladybug_m_normal_e(ModelPart root) {
        super(root);
    }
}
