// Stand-in for the host mod's WexxEntity (kwami spirit wexx), plain working replacement.
package net.mcreator.nastyasmiraclestonesmod.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.level.Level;

public class WexxEntity extends TamableAnimal {
    public WexxEntity(EntityType<WexxEntity> type, Level world) {
        super(type, world);
    }
}
