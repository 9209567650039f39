// Stand-in for Curios' ICuriosHelper (top.theillusivec4.curios.api.type.util), the older helper API.
package top.theillusivec4.curios.api.type.util;

import java.util.Optional;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.util.LazyOptional;
import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

/**
 * A class here, where Curios declares ICuriosHelper as an interface.
 */
public class ICuriosHelper {
    public LazyOptional<ICuriosItemHandler> getCuriosHandler(LivingEntity entity) {
        return CuriosApi.getCuriosInventory(entity);
    }

    public Optional<ItemStack> findEquippedCurio(Item item, LivingEntity entity) {
        for (ICurioStacksHandler handler : CuriosApi.standInHandler(entity).getCurios().values()) {
            for (int i = 0; i < handler.getSlots(); i++) {
                ItemStack stack = handler.getStacks().getStackInSlot(i);
                if (!stack.m_41619_() && stack.m_41720_() == item) return Optional.of(stack);
            }
        }
        return Optional.empty();
    }
}
