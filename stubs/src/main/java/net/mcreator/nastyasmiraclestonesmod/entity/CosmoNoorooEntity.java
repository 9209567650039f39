// Stand-in for the host mod's CosmoNoorooEntity (kwami spirit cosmo_nooroo), plain working replacement.
package net.mcreator.nastyasmiraclestonesmod.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.level.Level;

public class CosmoNoorooEntity extends TamableAnimal {
    public CosmoNoorooEntity(EntityType<CosmoNoorooEntity> type, Level world) {
        super(type, world);
    }
}
