// Stand-in for the host mod's CosmoPollenEntity (kwami spirit cosmo_pollen), plain working replacement.
package net.mcreator.nastyasmiraclestonesmod.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.level.Level;

public class CosmoPollenEntity extends TamableAnimal {
    public CosmoPollenEntity(EntityType<CosmoPollenEntity> type, Level world) {
        super(type, world);
    }
}
