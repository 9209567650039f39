// Stand-in for Minecraft's LevelReader (net.minecraft.world.level).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public interface LevelReader extends BlockGetter {
    /** hasChunkAt */
    boolean m_46805_(BlockPos pos);

    /** isClientSide */
    boolean m_5776_();
}
