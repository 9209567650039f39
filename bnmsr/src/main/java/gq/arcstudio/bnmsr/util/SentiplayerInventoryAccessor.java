/*
 * Exposes an ItemStackHandler inventory from whatever class implements it.
 */
package gq.arcstudio.bnmsr.util;

import net.minecraftforge.items.ItemStackHandler;

public interface SentiplayerInventoryAccessor {
    ItemStackHandler bnmsr$getInventory();
}
