// Stand-in for the host mod's PlaggEntity (kwami spirit plagg), plain working replacement.
package net.mcreator.nastyasmiraclestonesmod.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.level.Level;

public class PlaggEntity extends TamableAnimal {
    public PlaggEntity(EntityType<PlaggEntity> type, Level world) {
        super(type, world);
    }
}
