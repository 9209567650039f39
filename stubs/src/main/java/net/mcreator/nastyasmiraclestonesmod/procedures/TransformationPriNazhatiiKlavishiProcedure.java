// Stand-in for the host mod's transformation key procedure: toggles the transformation on the server.
package net.mcreator.nastyasmiraclestonesmod.procedures;

import net.mcreator.nastyasmiraclestonesmod.PlayerVarsHelper;
import net.mcreator.nastyasmiraclestonesmod.network.NastyasMiracleStonesModModVariables;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class TransformationPriNazhatiiKlavishiProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity == null || entity.m_9236_().m_5776_())
            return;
        NastyasMiracleStonesModModVariables.PlayerVariables vars = PlayerVarsHelper.getVars(entity);
        vars.is_player_transformed = !vars.is_player_transformed;
        if (vars.is_player_transformed)
            ArmorSaveProcedure.execute(entity);
        vars.syncPlayerVariables(entity);
    }
}
