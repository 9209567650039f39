// Stand-in for the host mod's DuusuSadEntity (kwami spirit duusu_sad), plain working replacement.
package net.mcreator.nastyasmiraclestonesmod.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.level.Level;

public class DuusuSadEntity extends TamableAnimal {
    public DuusuSadEntity(EntityType<DuusuSadEntity> type, Level world) {
        super(type, world);
    }
}
