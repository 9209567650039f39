// Stand-in for the host mod's NoorooEntity (kwami spirit nooroo), plain working replacement.
package net.mcreator.nastyasmiraclestonesmod.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.level.Level;

public class NoorooEntity extends TamableAnimal {
    public NoorooEntity(EntityType<NoorooEntity> type, Level world) {
        super(type, world);
    }
}
