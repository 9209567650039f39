// Stand-in for the host mod's CroaakEntity (kwami spirit croaak), plain working replacement.
package net.mcreator.nastyasmiraclestonesmod.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.level.Level;

public class CroaakEntity extends TamableAnimal {
    public CroaakEntity(EntityType<CroaakEntity> type, Level world) {
        super(type, world);
    }
}
