// Stand-in for the host mod's kwami-hide key procedure: toggles the hide flag of each equipped kwami on the server.
package net.mcreator.nastyasmiraclestonesmod.procedures;

import net.mcreator.nastyasmiraclestonesmod.PlayerVarsHelper;
import net.mcreator.nastyasmiraclestonesmod.network.NastyasMiracleStonesModModVariables;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class KwamiHidePriNazhatiiKlavishiProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity == null || entity.m_9236_().m_5776_())
            return;
        NastyasMiracleStonesModModVariables.PlayerVariables v = PlayerVarsHelper.getVars(entity);
        if (v.ladybug_miraculous_equiped) v.Tikki_Hide = !v.Tikki_Hide;
        if (v.cat_mirac_equiped) v.Plagg_hide = !v.Plagg_hide;
        if (v.butterfly_miraculous_equiped) v.Nooroo_Hide = !v.Nooroo_Hide;
        if (v.fox_equiped) v.Trixx_hide = !v.Trixx_hide;
        if (v.bee_equiped) v.pollen_hide = !v.pollen_hide;
        if (v.turtle_equiped) v.wayzz_hide = !v.wayzz_hide;
        if (v.peacock_equiped) v.dusuu_hode = !v.dusuu_hode;
        if (v.snake_camo_equiped) v.sass_hided = !v.sass_hided;
        v.syncPlayerVariables(entity);
    }
}
