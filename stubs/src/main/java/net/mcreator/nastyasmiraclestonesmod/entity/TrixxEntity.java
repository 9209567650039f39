// Stand-in for the host mod's TrixxEntity (kwami spirit trixx), plain working replacement.
package net.mcreator.nastyasmiraclestonesmod.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.level.Level;

public class TrixxEntity extends TamableAnimal {
    public TrixxEntity(EntityType<TrixxEntity> type, Level world) {
        super(type, world);
    }
}
