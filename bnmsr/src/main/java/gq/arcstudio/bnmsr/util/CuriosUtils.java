/*
 * Finds camo items in a living entity's Curios slots. isCamo tests a stack against the
 * forge:any_camos item tag, getCamoFromSlot scans one named slot type through the Curios handler,
 * and hasAnyCamo tries several slot types in turn.
 */
package gq.arcstudio.bnmsr.util;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

public class CuriosUtils {

    private static final ResourceLocation ANY_CAMOS_TAG = new ResourceLocation("forge", "any_camos");

    public static boolean isCamo(ItemStack stack) {
        if (stack == null || stack.m_41619_()) return false;
        return stack.m_204117_(ItemTags.create(ANY_CAMOS_TAG));
    }

    /**
     * Yields empty when the entity has no Curios handler, when the slot id is unknown to it, or
     * when no stack in that slot is a camo. Otherwise it returns the first camo found in slot
     * order.
     */
    public static Optional<ItemStack> getCamoFromSlot(LivingEntity entity, String slotId) {
        return CuriosApi.getCuriosHelper().getCuriosHandler(entity).resolve().flatMap(handler -> {
            return handler.getStacksHandler(slotId).map(stacksHandler -> {
                IDynamicStackHandler stacks = stacksHandler.getStacks();
                for (int i = 0; i < stacks.getSlots(); i++) {
                    ItemStack stack = stacks.getStackInSlot(i);
                    if (isCamo(stack)) {
                        return stack;
                    }
                }
                return null;
            });
        }).filter(stack -> stack != null);
    }

    public static boolean hasAnyCamo(LivingEntity entity, String... slotIds) {
        for (String slotId : slotIds) {
            if (getCamoFromSlot(entity, slotId).isPresent()) {
                return true;
            }
        }
        return false;
    }
}
