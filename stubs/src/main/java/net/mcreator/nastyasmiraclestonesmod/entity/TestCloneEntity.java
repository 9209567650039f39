// Stand-in for the host mod's TestCloneEntity (a player's clone), plain working replacement.
package net.mcreator.nastyasmiraclestonesmod.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.level.Level;

public class TestCloneEntity extends TamableAnimal {
    public TestCloneEntity(EntityType<TestCloneEntity> type, Level world) {
        super(type, world);
    }
}
