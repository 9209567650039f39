// Stand-in for the host mod's SassEntity (kwami spirit sass), plain working replacement.
package net.mcreator.nastyasmiraclestonesmod.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.level.Level;

public class SassEntity extends TamableAnimal {
    public SassEntity(EntityType<SassEntity> type, Level world) {
        super(type, world);
    }
}
