// Stand-in for the host mod's TikkiEntity (kwami spirit tikki), plain working replacement.
package net.mcreator.nastyasmiraclestonesmod.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.level.Level;

public class TikkiEntity extends TamableAnimal {
    public TikkiEntity(EntityType<TikkiEntity> type, Level world) {
        super(type, world);
    }
}
