// Stand-in for the host mod's SentiplayerEntity (a sentimonster shaped like a player, with an inventory), plain working replacement.
package net.mcreator.nastyasmiraclestonesmod.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.level.Level;
import net.minecraftforge.items.ItemStackHandler;

public class SentiplayerEntity extends TamableAnimal {
    private final ItemStackHandler inventory = new ItemStackHandler(36);

    public SentiplayerEntity(EntityType<SentiplayerEntity> type, Level world) {
        super(type, world);
    }
}
