// Stand-in for Minecraft's AdvancementList (net.minecraft.advancements): the known advancements.
package net.minecraft.advancements;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class AdvancementList {
    private final Map<net.minecraft.resources.ResourceLocation, Advancement> advancements = new LinkedHashMap<>();

    /** getAllAdvancements */
    public Collection<Advancement> m_139344_() {
        return advancements.values();
    }

    /** adds one */
    public void standInAdd(Advancement advancement) {
        // Stores it as given, without the game's parent, root and listener handling.
        advancements.put(advancement.m_138327_(), advancement);
    }
}
