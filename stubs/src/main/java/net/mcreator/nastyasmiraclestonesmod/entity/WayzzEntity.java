// Stand-in for the host mod's WayzzEntity (kwami spirit wayzz), plain working replacement.
package net.mcreator.nastyasmiraclestonesmod.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.level.Level;

public class WayzzEntity extends TamableAnimal {
    public WayzzEntity(EntityType<WayzzEntity> type, Level world) {
        super(type, world);
    }
}
