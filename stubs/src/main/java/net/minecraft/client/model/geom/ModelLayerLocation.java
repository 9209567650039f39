// Stand-in for Minecraft's ModelLayerLocation (net.minecraft.client.model.geom): the key of a model layer (model id + layer name).
package net.minecraft.client.model.geom;

import java.util.Objects;
import net.minecraft.resources.ResourceLocation;

public final class ModelLayerLocation {
    private final ResourceLocation model;
    private final String layer;

    public ModelLayerLocation(ResourceLocation model, String layer) {
        this.model = model;
        this.layer = layer;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ModelLayerLocation other && other.model.equals(model) && other.layer.equals(layer);
    }

    @Override
    public int hashCode() {
        return Objects.hash(model, layer);
    }
}
