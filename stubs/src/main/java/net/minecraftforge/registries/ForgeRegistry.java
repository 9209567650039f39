// Stand-in for Forge's ForgeRegistry (net.minecraftforge.registries): the in-memory registry behind ForgeRegistries.
package net.minecraftforge.registries;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.ModLoadingContext;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final Map<ResourceLocation, V> byKey = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> keys = new IdentityHashMap<>();

    @Override
    public void register(String path, V value) {
        register(new ResourceLocation(ModLoadingContext.get().getActiveNamespace(), path), value);
    }

    @Override
    public synchronized void register(ResourceLocation key, V value) {
        // A key registered twice is silently replaced here, while Forge rejects a name registered
        // twice with an exception.
        byKey.put(key, value);
        keys.put(value, key);
    }

    @Override
    public synchronized ResourceLocation getKey(V value) {
        return keys.get(value);
    }

    @Override
    public synchronized V getValue(ResourceLocation key) {
        return byKey.get(key);
    }

    @Override
    public synchronized boolean containsKey(ResourceLocation key) {
        return byKey.containsKey(key);
    }
}
