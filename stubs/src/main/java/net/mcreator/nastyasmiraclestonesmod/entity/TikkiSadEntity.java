// Stand-in for the host mod's TikkiSadEntity (kwami spirit tikki_sad), plain working replacement.
package net.mcreator.nastyasmiraclestonesmod.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.level.Level;

public class TikkiSadEntity extends TamableAnimal {
    public TikkiSadEntity(EntityType<TikkiSadEntity> type, Level world) {
        super(type, world);
    }
}
