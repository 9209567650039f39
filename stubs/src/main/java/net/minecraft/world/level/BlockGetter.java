// Stand-in for Minecraft's BlockGetter (net.minecraft.world.level): read access to blocks.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public interface BlockGetter {
    /** getBlockState */
    BlockState m_8055_(BlockPos pos);

    /** getBlockEntity */
    BlockEntity m_7702_(BlockPos pos);
}
