package gq.arcstudio.bnmsr.util;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModList;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

/**
 * Access to Curios inventories that is only attempted when the Curios mod is loaded.
 */
public class CuriosCompatibility {

    /**
     * Checks if the player has a matching amokatized item in any Curios slot.
     * Returns false when Curios is not loaded.
     *
     * @param player     The player to check
     * @param identifier The identifier passed to the amokatized item check
     * @return true if the amokatized item was found in any Curios slot
     */
    public static boolean checkCurios(Player player, String identifier) {
        // Curios API calls live only in checkCuriosInternal, so they are never reached unless the
        // curios mod is loaded.
        if (!ModList.get().isLoaded("curios")) {
            return false;
        }

        return checkCuriosInternal(player, identifier);
    }

    /**
     * Scans every stack of every Curios slot type of the player.
     */
    private static boolean checkCuriosInternal(Player player, String identifier) {
        // An empty Optional means the player has no Curios handler, and the method returns false.
        var curiosInventory = CuriosApi.getCuriosHelper().getCuriosHandler(player).resolve();
        if (curiosInventory.isPresent()) {
            for (ICurioStacksHandler handler : curiosInventory.get().getCurios().values()) {
                var stacks = handler.getStacks();
                for (int i = 0; i < stacks.getSlots(); i++) {
                    ItemStack stack = stacks.getStackInSlot(i);
                    // Stops at the first match across all slot types; map iteration order decides
                    // which slot type is checked first.
                    if (BnmsrUtils.checkAmokatizedItem(stack, identifier)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
