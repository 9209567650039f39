// Stand-in for the host mod's client model Modelsnake6s_m_equiped_active.
package net.mcreator.nastyasmiraclestonesmod.client.model;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;

public class Modelsnake6s_m_equiped_active extends HostModel {
    public static final ModelLayerLocation LAYER_LOCATION = layer("modelsnake6s_m_equiped_active");

    public Modelsnake6s_m_equiped_active(ModelPart root) {
        super(root);
    }
}
