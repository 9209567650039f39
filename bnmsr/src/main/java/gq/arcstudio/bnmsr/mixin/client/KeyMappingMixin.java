/*
 * Swallows presses of certain keys on the client by hooking KeyMapping's consumeClick and isDown
 * at their start. consumeClick first handles the inventory key while the entity from m_91288_() is
 * a SentiplayerEntity other than the local player and specialControlSenti is "true": it uses up
 * the press, asks the server to open that entity's inventory, and reports no click. Both hooks
 * then ask bnmsr$shouldCancel, which decides by key identity or by the key's name string together
 * with player variables, held items, curios and the open overlay.
 */
package gq.arcstudio.bnmsr.mixin.client;

import gq.arcstudio.bnmsr.Bnmsr;
import gq.arcstudio.bnmsr.api.client.RadialMenuExtension;
import gq.arcstudio.bnmsr.api.kwami.KwamiType;
import gq.arcstudio.bnmsr.api.vars.BnmsrVariableManager;
import gq.arcstudio.bnmsr.client.BnmsrClientUtils;
import gq.arcstudio.bnmsr.client.gui.screens.CircularOptionsOverlay;
import gq.arcstudio.bnmsr.network.BnmsrPacketHandler;
import gq.arcstudio.bnmsr.network.ServerboundOpenSentiInventoryPacket;
import gq.arcstudio.bnmsr.util.BnmsrUtils;
import gq.arcstudio.bnmsr.util.CuriosUtils;
import gq.arcstudio.bnmsr.util.KwamiManager;

import net.mcreator.nastyasmiraclestonesmod.entity.SentiplayerEntity;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(KeyMapping.class)
public abstract class KeyMappingMixin {
    /**
     * Shadowed counter that consumeClick's hooks decrement while positive, so a swallowed press is
     * used up once instead of staying pending and re-triggering the same branch on the next call.
     */
    @Shadow private int f_90818_;

    @Inject(method = "consumeClick", at = @At("HEAD"), cancellable = true)
    private void bnmsr$onConsumeClick(CallbackInfoReturnable<Boolean> cir) {
        KeyMapping thisKey = (KeyMapping)(Object)this;
        Minecraft mc = Minecraft.m_91087_();
        // Without a local player, both this hook and bnmsr$shouldCancel fall through to the
        // vanilla behaviour.
        if (mc.f_91074_ == null) return;

        // Specialized Seamless Control for Senti
        if (mc.m_91288_() instanceof SentiplayerEntity senti && mc.m_91288_() != mc.f_91074_) {
            // Only a case-insensitive "true" enables the Senti branch; any other value, including
            // null, skips it.
            if ("true".equalsIgnoreCase(BnmsrVariableManager.get(mc.f_91074_, "specialControlSenti", true))) {
                // Inventory Injection for Senti
                if (thisKey == mc.f_91066_.f_92092_) { // KEY_INVENTORY
                    if (f_90818_ > 0) {
                        f_90818_--;
                        // Debounce: Prevent rapid double-opening if the packet is processed quickly
                        if (mc.f_91080_ == null && System.currentTimeMillis() - BnmsrClientUtils.lastInventoryCloseTime > 250L) {
                            Bnmsr.LOGGER.info("Client: consumeClick triggered for keyInventory, sending ServerboundOpenSentiInventoryPacket for senti: " + senti.m_19879_());
                            BnmsrPacketHandler.INSTANCE.sendToServer(new ServerboundOpenSentiInventoryPacket(senti.m_19879_()));
                        }
                    }
                    // False is returned whether or not a packet was sent, so the caller never
                    // handles this inventory press itself.
                    cir.setReturnValue(false);
                    return;
                }
            }
        }

        // Default UI Key Stalling
        if (bnmsr$shouldCancel()) {
            if (f_90818_ > 0) {
                f_90818_--;
            }
            cir.setReturnValue(false);
        }
    }

    /**
     * isDown reports released for the same keys, so held-key checks also ignore them. The counter
     * is not touched here.
     */
    @Inject(method = "isDown", at = @At("HEAD"), cancellable = true)
    private void bnmsr$onIsDown(CallbackInfoReturnable<Boolean> cir) {
        if (bnmsr$shouldCancel()) {
            cir.setReturnValue(false);
        }
    }

    /**
     * Returns true only for: sneak or inventory under Senti control; weapon-mode keys with
     * weaponReticle on and a bnmsr item in either hand; transformation keys with transformReticle
     * on and either the overlay open or a listed curio found; kwami_hide keys with
     * kwamiHideReticle on and the overlay open, a kwami equipped, or extra kwami options present.
     */
    private boolean bnmsr$shouldCancel() {
        KeyMapping thisKey = (KeyMapping)(Object)this;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return false;

        // 0. Seamless Control Movement & Camera restriction
        if (mc.m_91288_() instanceof SentiplayerEntity senti) {
            if ((Object) senti != mc.f_91074_) {
                if ("true".equalsIgnoreCase(BnmsrVariableManager.get(mc.f_91074_, "specialControlSenti", true))) {
                    // Block Sneak and Inventory
                    if (thisKey == mc.f_91066_.f_92090_) return true; // Sneak
                    if (thisKey == mc.f_91066_.f_92092_) return true; // Inventory
                }
            }
        }

        // Suffix matching also catches keys from other namespaces, e.g. "key.other.weapon_mode".
        // "test_weapon_mode" alone would not match ".weapon_mode", which is why both suffixes are
        // listed.
        String path = thisKey.m_90860_();
        
        // 1. Weapon Mode check
        if (path.equals("key.nastyas_miracle_stones_mod.test_weapon_mode") || 
            path.equals("key.nastyas_miracle_stones_mod.weapon_mode") ||
            path.endsWith(".test_weapon_mode") || path.endsWith(".weapon_mode")) {
            // With the reticle option off, the key keeps working normally even while a bnmsr item
            // is held.
            if (!"true".equalsIgnoreCase(BnmsrVariableManager.get(mc.f_91074_, "weaponReticle", true))) return false;
            return BnmsrUtils.isBnmsrItem(mc.f_91074_.m_21120_(InteractionHand.MAIN_HAND)) || 
                   BnmsrUtils.isBnmsrItem(mc.f_91074_.m_21120_(InteractionHand.OFF_HAND));
        }
        
        // 2. Transformation check
        if (path.equals("key.nastyas_miracle_stones_mod.transformation") || path.endsWith(".transformation")) {
            if (!"true".equalsIgnoreCase(BnmsrVariableManager.get(mc.f_91074_, "transformReticle", true))) return false;
            // While the circular overlay is open, the key is blocked before any curio check, so
            // pressing it again cannot reach its normal handler.
            if (mc.f_91080_ instanceof CircularOptionsOverlay) return true;
            return CuriosUtils.hasAnyCamo(mc.f_91074_, "ladybug_miraculous", "cat_miraculous", "butterfly_miraculous_slot", "fox_miraculous_slot", "turtle_miraculous_slot", "bee_miraculous_slot", "wolf_miraculous_slot", "spirit_miraculous_slot", "toad_miraculous_slot", "peacock_miraculous_slot", "snake_miraculous_slot", "spider_miraculous_slot");
        }
        
        // 3. Kwami Menu check
        if (path.equals("key.nastyas_miracle_stones_mod.kwami_hide") || path.endsWith(".kwami_hide")) {
            if (!"true".equalsIgnoreCase(BnmsrVariableManager.get(mc.f_91074_, "kwamiHideReticle", true))) return false;
            if (mc.f_91080_ instanceof CircularOptionsOverlay) return true;

            for (KwamiType t : KwamiType.values()) {
                if (KwamiManager.isEquipped(mc.f_91074_, t)) return true;
            }
            // Extra kwami options from RadialMenuExtension also block the key. If there are none,
            // control reaches the final false.
            if (!RadialMenuExtension.getExtraKwamiOptions(mc.f_91074_).isEmpty()) return true;
        }
        
        return false;
    }
}
