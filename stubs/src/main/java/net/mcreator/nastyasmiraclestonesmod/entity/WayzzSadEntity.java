// Stand-in for the host mod's WayzzSadEntity (kwami spirit wayzz_sad), plain working replacement.
package net.mcreator.nastyasmiraclestonesmod.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.level.Level;

public class WayzzSadEntity extends TamableAnimal {
    public WayzzSadEntity(EntityType<WayzzSadEntity> type, Level world) {
        super(type, world);
    }
}
