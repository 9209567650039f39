// Stand-in for the host mod's AstroPlaggEntity (kwami spirit astro_plagg), plain working replacement.
package net.mcreator.nastyasmiraclestonesmod.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.level.Level;

public class AstroPlaggEntity extends TamableAnimal {
    public AstroPlaggEntity(EntityType<AstroPlaggEntity> type, Level world) {
        super(type, world);
    }
}
