// Stand-in for the host mod's miracle box block entity: seven item slots.
package net.mcreator.nastyasmiraclestonesmod.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.ItemStackHandler;

public class MiracleBoxBlockEntity extends BlockEntity {
    private final ItemStackHandler handler = new ItemStackHandler(7);

    public MiracleBoxBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        return cap == ForgeCapabilities.ITEM_HANDLER ? LazyOptional.of(() -> (T) handler) : LazyOptional.empty();
    }
}
