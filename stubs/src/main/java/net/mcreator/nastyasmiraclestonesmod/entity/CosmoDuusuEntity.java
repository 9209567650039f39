// Stand-in for the host mod's CosmoDuusuEntity (kwami spirit cosmo_duusu), plain working replacement.
package net.mcreator.nastyasmiraclestonesmod.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.level.Level;

public class CosmoDuusuEntity extends TamableAnimal {
    public CosmoDuusuEntity(EntityType<CosmoDuusuEntity> type, Level world) {
        super(type, world);
    }
}
