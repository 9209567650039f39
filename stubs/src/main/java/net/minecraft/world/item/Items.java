// Stand-in for Minecraft's Items (net.minecraft.world.item): the vanilla items the callers name, registered as minecraft:<name>.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.food.FoodProperties;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Honey bottle here has no crafting remainder, whereas Minecraft's leaves a glass bottle, and air
 * is a plain item rather than Minecraft's air item.
 */
public final class Items {
    /** AIR */
    public static final Item f_41852_ = register("air", new Item(new Item.Properties()));
    /** ARROW */
    public static final Item f_42412_ = register("arrow", new Item(new Item.Properties()));
    /** BEEF */
    public static final Item f_42579_ = register("beef", new Item(new Item.Properties().m_41489_(new FoodProperties(3))));
    /** COOKED_BEEF */
    public static final Item f_42580_ = register("cooked_beef", new Item(new Item.Properties().m_41489_(new FoodProperties(8))));
    /** GLASS_BOTTLE */
    public static final Item f_42590_ = register("glass_bottle", new Item(new Item.Properties()));
    /** HONEY_BOTTLE */
    public static final Item f_42787_ = register("honey_bottle", new Item(new Item.Properties().m_41487_(16).m_41489_(new FoodProperties(6))));

    private Items() {
    }

    private static Item register(String name, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", name), item);
        return item;
    }
}
