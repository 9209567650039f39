// Stand-in for the host mod's WexxSadEntity (kwami spirit wexx_sad), plain working replacement.
package net.mcreator.nastyasmiraclestonesmod.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.level.Level;

public class WexxSadEntity extends TamableAnimal {
    public WexxSadEntity(EntityType<WexxSadEntity> type, Level world) {
        super(type, world);
    }
}
