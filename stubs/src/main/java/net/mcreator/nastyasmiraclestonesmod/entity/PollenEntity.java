// Stand-in for the host mod's PollenEntity (kwami spirit pollen), plain working replacement.
package net.mcreator.nastyasmiraclestonesmod.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.level.Level;

public class PollenEntity extends TamableAnimal {
    public PollenEntity(EntityType<PollenEntity> type, Level world) {
        super(type, world);
    }
}
