// Stand-in for the host mod's Action1 key-release procedure; nothing to do here.
package net.mcreator.nastyasmiraclestonesmod.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class Action1PriOtpuskaniiKlavishiProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
    }
}
