// Stand-in for Minecraft's Block (net.minecraft.world.level.block); identified by its registry id.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final BlockState defaultState = new BlockState(this);

    /** defaultBlockState */
    public final BlockState m_49966_() {
        return defaultState;
    }
}
