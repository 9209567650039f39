// Stand-in for the host mod's LuunaSadEntity (kwami spirit luuna_sad), plain working replacement.
package net.mcreator.nastyasmiraclestonesmod.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.level.Level;

public class LuunaSadEntity extends TamableAnimal {
    public LuunaSadEntity(EntityType<LuunaSadEntity> type, Level world) {
        super(type, world);
    }
}
