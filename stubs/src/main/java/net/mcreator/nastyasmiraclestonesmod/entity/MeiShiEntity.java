// Stand-in for the host mod's MeiShiEntity (kwami spirit mei_shi), plain working replacement.
package net.mcreator.nastyasmiraclestonesmod.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.level.Level;

public class MeiShiEntity extends TamableAnimal {
    public MeiShiEntity(EntityType<MeiShiEntity> type, Level world) {
        super(type, world);
    }
}
