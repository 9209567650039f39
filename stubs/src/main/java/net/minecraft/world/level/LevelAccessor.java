// Stand-in for Minecraft's LevelAccessor (net.minecraft.world.level): what procedures get as "world".
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

import java.util.List;
import java.util.function.Predicate;

public interface LevelAccessor extends LevelReader {
    /** getEntitiesOfClass */
    <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter);

    /** getEntitiesOfClass without filter */
    default <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        // Every entity passes here, spectators included, while Minecraft's version leaves
        // spectators out.
        return m_6443_(type, box, e -> true);
    }

    /** playSound */
    void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch);

    /** getRandom */
    RandomSource m_213780_();

    /** getServer */
    MinecraftServer m_7654_();
}
