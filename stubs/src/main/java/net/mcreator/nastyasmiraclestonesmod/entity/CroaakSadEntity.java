// Stand-in for the host mod's CroaakSadEntity (kwami spirit croaak_sad), plain working replacement.
package net.mcreator.nastyasmiraclestonesmod.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.level.Level;

public class CroaakSadEntity extends TamableAnimal {
    public CroaakSadEntity(EntityType<CroaakSadEntity> type, Level world) {
        super(type, world);
    }
}
