// Stand-in for the host mod's GalaWayzzEntity (kwami spirit gala_wayzz), plain working replacement.
package net.mcreator.nastyasmiraclestonesmod.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.level.Level;

public class GalaWayzzEntity extends TamableAnimal {
    public GalaWayzzEntity(EntityType<GalaWayzzEntity> type, Level world) {
        super(type, world);
    }
}
