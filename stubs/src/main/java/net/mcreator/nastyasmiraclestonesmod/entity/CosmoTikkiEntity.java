// Stand-in for the host mod's CosmoTikkiEntity (kwami spirit cosmo_tikki), plain working replacement.
package net.mcreator.nastyasmiraclestonesmod.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.level.Level;

public class CosmoTikkiEntity extends TamableAnimal {
    public CosmoTikkiEntity(EntityType<CosmoTikkiEntity> type, Level world) {
        super(type, world);
    }
}
