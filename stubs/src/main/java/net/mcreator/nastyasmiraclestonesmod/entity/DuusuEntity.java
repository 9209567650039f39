// Stand-in for the host mod's DuusuEntity (kwami spirit duusu), plain working replacement.
package net.mcreator.nastyasmiraclestonesmod.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.level.Level;

public class DuusuEntity extends TamableAnimal {
    public DuusuEntity(EntityType<DuusuEntity> type, Level world) {
        super(type, world);
    }
}
