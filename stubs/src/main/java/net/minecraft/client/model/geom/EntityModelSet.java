// Stand-in for Minecraft's EntityModelSet (net.minecraft.client.model.geom): bakes a fresh part tree for a layer.
package net.minecraft.client.model.geom;

public class EntityModelSet {
    public ModelPart m_171103_(ModelLayerLocation layer) {
        return new ModelPart();
    }
}
