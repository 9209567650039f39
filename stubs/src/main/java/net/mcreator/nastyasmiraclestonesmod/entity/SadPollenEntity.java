// Stand-in for the host mod's SadPollenEntity (kwami spirit sad_pollen), plain working replacement.
package net.mcreator.nastyasmiraclestonesmod.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.level.Level;

public class SadPollenEntity extends TamableAnimal {
    public SadPollenEntity(EntityType<SadPollenEntity> type, Level world) {
        super(type, world);
    }
}
