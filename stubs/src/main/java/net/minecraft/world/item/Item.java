// Stand-in for Minecraft's Item (net.minecraft.world.item), plain working replacement.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Item built from Properties, which default to stack size 64 and no food; description id and
 * toString come from the Forge item registry key, so an unregistered item reads as
 * item.unregistered.
 */
public class Item implements ItemLike {
    private final int maxStackSize;
    private final FoodProperties food;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.food = properties.food;
    }

    @Override
    public Item m_5456_() {
        return this;
    }

    /** isEdible */
    public boolean m_41472_() {
        return food != null;
    }

    /** getMaxStackSize */
    public int m_41459_() {
        return maxStackSize;
    }

    /** getDescriptionId: item.namespace.path */
    public String m_5524_() {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
        return id == null ? "item.unregistered" : "item." + id.m_135827_() + "." + id.m_135815_();
    }

    /** getName(stack) */
    public Component m_7626_(ItemStack stack) {
        return Component.m_237115_(m_5524_());
    }

    /** Forge: the capabilities a stack of this item carries (none here) */
    public ICapabilityProvider initCapabilities(ItemStack stack, CompoundTag nbt) {
        return null;
    }

    /** Forge: whether swapping old for new plays the re-equip animation */
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        return !oldStack.equals(newStack);
    }

    @Override
    public String toString() {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
        return id == null ? super.toString() : id.m_135815_();
    }

    public static class Properties {
        private int maxStackSize = 64;
        private FoodProperties food;

        /** stacksTo */
        public Properties m_41487_(int max) {
            this.maxStackSize = max;
            return this;
        }

        /** food */
        public Properties m_41489_(FoodProperties food) {
            this.food = food;
            return this;
        }
    }
}
