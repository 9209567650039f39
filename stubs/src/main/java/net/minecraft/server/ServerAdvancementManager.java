// Stand-in for Minecraft's ServerAdvancementManager (net.minecraft.server): every asked id exists.
package net.minecraft.server;

import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Creates any unknown id, where the game returns null.
 */
public class ServerAdvancementManager {
    private final Map<ResourceLocation, Advancement> advancements = new ConcurrentHashMap<>();

    /** getAdvancement */
    public Advancement m_136041_(ResourceLocation id) {
        return advancements.computeIfAbsent(id, Advancement::new);
    }
}
