// Stand-in for Forge's IForgeRegistry (net.minecraftforge.registries): ids to values of one kind (items, entity types ...).
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    /** Registers under the active mod's namespace ("minecraft" outside mod construction). */
    void register(String path, V value);

    void register(ResourceLocation key, V value);

    ResourceLocation getKey(V value);

    V getValue(ResourceLocation key);

    boolean containsKey(ResourceLocation key);
}
