/*
 * Guards Inventory.setItem when the stack already in the slot is one BnmsrUtils.isBnmsrItem
 * accepts. If the incoming stack has the same m_41720_, it first receives whitelisted keys from
 * the old tag and the write proceeds. A different item is blocked only in one case: the call stack
 * names the other mod's packages, has no frame from this mod, and has no network handler frame.
 * Every other write passes through untouched.
 */
package gq.arcstudio.bnmsr.mixin.inventory;

import gq.arcstudio.bnmsr.api.vars.BnmsrVariableManager;
import gq.arcstudio.bnmsr.util.BnmsrUtils;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@SuppressWarnings("mixin.unused")
@Mixin(Inventory.class)
public abstract class InventoryMixin {

    @Inject(method = "setItem", at = @At("HEAD"), cancellable = true)
    private void onSetItem(int slot, ItemStack stack, CallbackInfo ci) {
        Inventory inv = (Inventory) (Object) this;

        // On the client, only act when the weapon reticle option is enabled
        if (inv.f_35978_.m_9236_().m_5776_() && !"true".equalsIgnoreCase(BnmsrVariableManager.get(inv.f_35978_, "weaponReticle", true))) return;

        // The stack already in the slot decides everything. When isBnmsrItem rejects it, nothing
        // below runs.
        ItemStack current = inv.m_8020_(slot);

        if (BnmsrUtils.isBnmsrItem(current)) {
            // Edits the incoming stack's tag before the write lands. Keys already present in the
            // new tag win. For example, an old tag {geckoAnim:a, owner:x, Damage:3} and a new tag
            // {owner:y} give {owner:y, geckoAnim:a}, and Damage is not carried.
            if (current.m_41720_() == stack.m_41720_()) {
                if (current.m_41782_()) {
                    CompoundTag currentNbt = current.m_41783_();
                    CompoundTag newNbt = stack.m_41784_();

                    // Carry over animation, owner and skin keys that the new tag lacks
                    for (String key : currentNbt.m_128431_()) {
                        if (!key.equals("bnmsr_fixed_anim") && !key.equals("geckoAnim") && !key.equals("gecko_anim") &&
                            !key.equals("staff") && !key.equals("owner") && !key.equals("1") && !key.endsWith("_skin")) {
                            continue;
                        }
                        if (!newNbt.m_128441_(key)) {
                            newNbt.m_128365_(key, currentNbt.m_128423_(key).m_6426_());
                        }
                    }
                }
                // Writes of the same item always proceed, whether or not anything was merged.
                return;
            }

            // Block replacements made by the original mod's code, unless called from this mod or from network handling
            StackTraceElement[] elements = Thread.currentThread().getStackTrace();
            boolean isMcreator = false;
            boolean isBnmsr = false;
            
            // The first frame naming this mod's package ends the scan, and its presence alone lets
            // the write through. Matching is by substring, so any class name containing mcreator
            // counts.
            for (StackTraceElement e : elements) {
                String className = e.getClassName();
                if (className.contains("gq.arcstudio.bnmsr")) {
                    isBnmsr = true;
                    break;
                }
                if (className.contains("nastyas") || className.contains("unifiedstones") || className.contains("mcreator")) {
                    isMcreator = true;
                }
            }

            if (!isMcreator || isBnmsr) return;

            boolean isNetwork = false;
            // A second pass over the same frames lets updates driven by network handling replace
            // the item.
            for (StackTraceElement e : elements) {
                String className = e.getClassName();
                if (className.contains("net.minecraft.network") || className.contains("net.minecraft.server.network")) {
                    isNetwork = true;
                    break;
                }
            }

            // Reached only with a foreign-mod caller, no frame from this mod and no network frame.
            if (!isNetwork) {
                ci.cancel();
            }
        }

    }
}
