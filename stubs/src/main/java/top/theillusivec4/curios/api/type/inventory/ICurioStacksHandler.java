// Stand-in for Curios' ICurioStacksHandler (top.theillusivec4.curios.api.type.inventory): one curio slot type of an entity.
package top.theillusivec4.curios.api.type.inventory;

public class ICurioStacksHandler {
    private final IDynamicStackHandler stacks;

    public ICurioStacksHandler(int slots) {
        this.stacks = new IDynamicStackHandler(slots);
    }

    public IDynamicStackHandler getStacks() {
        return stacks;
    }

    public int getSlots() {
        return stacks.getSlots();
    }
}
