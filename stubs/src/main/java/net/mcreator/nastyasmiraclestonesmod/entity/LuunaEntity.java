// Stand-in for the host mod's LuunaEntity (kwami spirit luuna), plain working replacement.
package net.mcreator.nastyasmiraclestonesmod.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.level.Level;

public class LuunaEntity extends TamableAnimal {
    public LuunaEntity(EntityType<LuunaEntity> type, Level world) {
        super(type, world);
    }
}
