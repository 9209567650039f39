// Stand-in for the host mod's ArmorSaveProcedure (keeps the armour worn before transforming); nothing to keep here.
package net.mcreator.nastyasmiraclestonesmod.procedures;

import net.minecraft.world.entity.Entity;

public class ArmorSaveProcedure {
    public static void execute(Entity entity) {
    }
}
