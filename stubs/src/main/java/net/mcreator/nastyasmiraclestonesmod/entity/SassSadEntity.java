// Stand-in for the host mod's SassSadEntity (kwami spirit sass_sad), plain working replacement.
package net.mcreator.nastyasmiraclestonesmod.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.level.Level;

public class SassSadEntity extends TamableAnimal {
    public SassSadEntity(EntityType<SassSadEntity> type, Level world) {
        super(type, world);
    }
}
