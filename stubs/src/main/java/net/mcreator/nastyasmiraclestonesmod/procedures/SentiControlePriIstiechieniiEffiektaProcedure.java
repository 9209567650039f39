// Stand-in for the host mod's "Senti control" effect-end procedure: a spectating player stops spectating and gets back survival mode.
package net.mcreator.nastyasmiraclestonesmod.procedures;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.LevelAccessor;

public class SentiControlePriIstiechieniiEffiektaProcedure {
    public static void execute(LevelAccessor world, Entity entity) {
        if (entity instanceof ServerPlayer player && player.m_5833_()) {
            player.m_9213_(player);
            player.m_143403_(GameType.SURVIVAL);
        }
    }
}
