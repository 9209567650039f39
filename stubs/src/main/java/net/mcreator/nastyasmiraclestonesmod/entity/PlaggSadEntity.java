// Stand-in for the host mod's PlaggSadEntity (kwami spirit plagg_sad), plain working replacement.
package net.mcreator.nastyasmiraclestonesmod.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.level.Level;

public class PlaggSadEntity extends TamableAnimal {
    public PlaggSadEntity(EntityType<PlaggSadEntity> type, Level world) {
        super(type, world);
    }
}
