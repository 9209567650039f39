// Stand-in for Curios' IDynamicStackHandler (top.theillusivec4.curios.api.type.inventory): the stacks of one curio slot type.
package top.theillusivec4.curios.api.type.inventory;

import net.minecraftforge.items.ItemStackHandler;

public class IDynamicStackHandler extends ItemStackHandler {
    public IDynamicStackHandler(int size) {
        super(size);
    }
}
