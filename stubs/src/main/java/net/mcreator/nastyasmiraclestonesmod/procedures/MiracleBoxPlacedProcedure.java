// Stand-in for the host mod's "miracle box placed by a player" procedure: puts the box (block and block entity) there and binds it to the player.
package net.mcreator.nastyasmiraclestonesmod.procedures;

import net.mcreator.nastyasmiraclestonesmod.PlayerVarsHelper;
import net.mcreator.nastyasmiraclestonesmod.block.entity.MiracleBoxBlockEntity;
import net.mcreator.nastyasmiraclestonesmod.init.NastyasMiracleStonesModModBlocks;
import net.mcreator.nastyasmiraclestonesmod.network.NastyasMiracleStonesModModVariables;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class MiracleBoxPlacedProcedure {
    public static void execute(Level world, double x, double y, double z, Entity entity) {
        BlockPos pos = BlockPos.m_274561_(x, y, z);
        BlockState state = NastyasMiracleStonesModModBlocks.MIRACLE_BOX.get().m_49966_();
        world.m_46597_(pos, state);
        world.m_151523_(new MiracleBoxBlockEntity(pos, state));
        NastyasMiracleStonesModModVariables.PlayerVariables vars = PlayerVarsHelper.getVars(entity);
        vars.BozX = pos.m_123341_();
        vars.BoxY = pos.m_123342_();
        vars.BoxZ = pos.m_123343_();
        vars.miracle_box_dimension = world.m_46472_().toString();
        vars.syncPlayerVariables(entity);
    }
}
