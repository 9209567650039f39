// Stand-in for the host mod's SadMeiShiEntity (kwami spirit sad_mei_shi), plain working replacement.
package net.mcreator.nastyasmiraclestonesmod.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.level.Level;

public class SadMeiShiEntity extends TamableAnimal {
    public SadMeiShiEntity(EntityType<SadMeiShiEntity> type, Level world) {
        super(type, world);
    }
}
