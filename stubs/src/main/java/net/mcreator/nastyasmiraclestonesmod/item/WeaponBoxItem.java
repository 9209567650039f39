// Stand-in for the host mod's weapon box and storage items (the *_box_acces* items and yoyo_storage): each stack carries an item handler.
package net.mcreator.nastyasmiraclestonesmod.item;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.ItemStackHandler;

public class WeaponBoxItem extends Item {
    private final int slots;

    public WeaponBoxItem(int slots) {
        super(new Item.Properties().m_41487_(1));
        this.slots = slots;
    }

    @Override
    public ICapabilityProvider initCapabilities(ItemStack stack, CompoundTag nbt) {
        ItemStackHandler handler = new ItemStackHandler(slots);
        return new ICapabilityProvider() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
                return cap == ForgeCapabilities.ITEM_HANDLER ? LazyOptional.of(() -> (T) handler) : LazyOptional.empty();
            }
        };
    }
}
