// Stand-in for the host mod's NoorooSadEntity (kwami spirit nooroo_sad), plain working replacement.
package net.mcreator.nastyasmiraclestonesmod.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.level.Level;

public class NoorooSadEntity extends TamableAnimal {
    public NoorooSadEntity(EntityType<NoorooSadEntity> type, Level world) {
        super(type, world);
    }
}
