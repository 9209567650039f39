// Stand-in for Forge's ForgeCapabilities (net.minecraftforge.common.capabilities): ITEM_HANDLER, given by items' and block entities' own providers.
package net.minecraftforge.common.capabilities;

import net.minecraftforge.items.IItemHandler;

public class ForgeCapabilities {
    public static final Capability<IItemHandler> ITEM_HANDLER = new Capability<>("forge:item_handler", null);
}
