// Stand-in for Minecraft's BlockEntity (net.minecraft.world.level.block.entity); subclasses give capabilities.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;

public class BlockEntity {
    private final BlockPos pos;
    private final BlockState state;

    public BlockEntity(BlockPos pos, BlockState state) {
        this.pos = pos;
        this.state = state;
    }

    /** getBlockPos */
    public BlockPos m_58899_() {
        return pos;
    }

    /** setChanged */
    public void m_6596_() {
    }

    /** Forge: none here */
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        // Always empty here, while Forge's block entity also answers capabilities attached to it
        // through events.
        return LazyOptional.empty();
    }
}
