// Stand-in for the host mod's SadTrixxEntity (kwami spirit sad_trixx), plain working replacement.
package net.mcreator.nastyasmiraclestonesmod.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.level.Level;

public class SadTrixxEntity extends TamableAnimal {
    public SadTrixxEntity(EntityType<SadTrixxEntity> type, Level world) {
        super(type, world);
    }
}
