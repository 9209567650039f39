// Stand-in for Minecraft's PlayerAdvancements (net.minecraft.server): one player's progress per advancement.
package net.minecraft.server;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Makes progress on first request; nothing loads or saves.
 */
public class PlayerAdvancements {
    private final Map<Advancement, AdvancementProgress> progress = new ConcurrentHashMap<>();

    /** getOrStartProgress */
    public AdvancementProgress m_135996_(Advancement advancement) {
        return progress.computeIfAbsent(advancement, a -> new AdvancementProgress());
    }
}
