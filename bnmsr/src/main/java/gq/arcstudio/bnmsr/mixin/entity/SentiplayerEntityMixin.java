/*
 * Adds SentiplayerInventoryAccessor to SentiplayerEntity, so SentiMirrorMenu can reach the
 * entity's ItemStackHandler and build slots over it.
 */
package gq.arcstudio.bnmsr.mixin.entity;

import gq.arcstudio.bnmsr.util.SentiplayerInventoryAccessor;

import net.mcreator.nastyasmiraclestonesmod.entity.SentiplayerEntity;
import net.minecraftforge.items.ItemStackHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(value = SentiplayerEntity.class, remap = false)
public abstract class SentiplayerEntityMixin implements SentiplayerInventoryAccessor {
    /**
     * Shadow binds to the entity's own field, so the getter returns that same handler object, and
     * slot edits change the entity's inventory.
     */
    @Shadow
    private ItemStackHandler inventory;

    @Override
    public ItemStackHandler bnmsr$getInventory() {
        return this.inventory;
    }
}
