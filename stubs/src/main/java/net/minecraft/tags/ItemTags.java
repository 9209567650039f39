// Stand-in for Minecraft's ItemTags (net.minecraft.tags) with Forge's create().
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class ItemTags {
    private ItemTags() {
    }

    /** Forge: the item tag with this id */
    public static TagKey<Item> create(ResourceLocation id) {
        return new TagKey<>(id);
    }
}
