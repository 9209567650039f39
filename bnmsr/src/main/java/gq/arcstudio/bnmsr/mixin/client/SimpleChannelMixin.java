/*
 * Holds back certain outgoing packets sent through a Forge SimpleChannel on the client when this
 * mod's reticle or radial menus should handle the action instead. Packets are recognised only by
 * substrings of their lowercased class name, and messages whose class name starts with
 * gq.arcstudio.bnmsr pass untouched. Three groups are checked in order: weapon mode,
 * transformation and kwami hide. Each group can be bypassed by a flag in BnmsrUtils. The
 * conditions closely parallel bnmsr$shouldCancel in KeyMappingMixin, and cancelling ci drops the
 * message while falling through sends it.
 */
package gq.arcstudio.bnmsr.mixin.client;

import gq.arcstudio.bnmsr.api.kwami.KwamiType;
import gq.arcstudio.bnmsr.api.vars.BnmsrVariableManager;
import gq.arcstudio.bnmsr.client.gui.screens.CircularOptionsOverlay;
import gq.arcstudio.bnmsr.util.BnmsrUtils;
import gq.arcstudio.bnmsr.util.CuriosUtils;
import gq.arcstudio.bnmsr.util.KwamiManager;

import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.simple.SimpleChannel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(SimpleChannel.class)
public class SimpleChannelMixin {

    /**
     * remap = false keeps the target name sendToServer as written.
     */
    @Inject(method = "sendToServer", at = @At("HEAD"), cancellable = true, remap = false)
    private void bnmsr$onSendToServer(Object message, CallbackInfo ci) {
        // Skip our own packets
        if (message.getClass().getName().startsWith("gq.arcstudio.bnmsr")) return;

        // Packets are matched by their lower-cased class name
        String className = message.getClass().getName().toLowerCase();
        
        // Safe Client-only check
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91074_ == null) return;

            // Weapon Mode Stalling
            if (className.contains("weaponmode") || className.contains("butterfly") ||
                className.contains("hawkmoth") || className.contains("monarch") || 
                className.contains("betterfly") || className.contains("chrysalis") || 
                className.contains("flute") || className.contains("turtle") ||
                className.contains("snake")) {
                
                // The bypass flag returns from the whole lambda, so a matching message also skips
                // the transformation and kwami hide checks.
                if (BnmsrUtils.bypassWeaponModeStall) return;

                // Button messages are never stalled by weapon ownership.
                if (!className.contains("buttonmessage")) {
                    // An early return here also skips later groups. Example: a class name
                    // containing both "butterfly" and "transformation" is never stalled as a
                    // transformation packet while weaponReticle is off.
                    if (!"true".equalsIgnoreCase(BnmsrVariableManager.get(mc.f_91074_, "weaponReticle", true))) return;
                if (BnmsrUtils.isBnmsrItem(mc.f_91074_.m_21120_(InteractionHand.MAIN_HAND)) ||
                    BnmsrUtils.isBnmsrItem(mc.f_91074_.m_21120_(InteractionHand.OFF_HAND))) {
                    ci.cancel();
                    return;
                    }
                }
            }
            
            // Transformation Menu Stalling
            if (className.contains("transformation")) {
                if (BnmsrUtils.bypassTransformationStall) return;
                
                // While the circular overlay is open, every transformation packet is dropped, even
                // with transformReticle off.
                if (mc.f_91080_ instanceof CircularOptionsOverlay) {
                    ci.cancel();
                    return;
                } else {
                    if (!"true".equalsIgnoreCase(BnmsrVariableManager.get(mc.f_91074_, "transformReticle", true))) return;
                    // Extra transformation options from RadialMenuExtension, queried with false,
                    // stall the packet just as a listed curio does.
                    if (CuriosUtils.hasAnyCamo(mc.f_91074_, "ladybug_miraculous", "cat_miraculous", "butterfly_miraculous_slot", "fox_miraculous_slot", "turtle_miraculous_slot", "bee_miraculous_slot", "wolf_miraculous_slot", "spirit_miraculous_slot", "toad_miraculous_slot", "peacock_miraculous_slot", "snake_miraculous_slot", "spider_miraculous_slot")
                            || !gq.arcstudio.bnmsr.api.client.RadialMenuExtension.getExtraTransformationOptions(mc.f_91074_, false).isEmpty()) {
                        ci.cancel();
                        return;
                    }
                }
            }

            // Kwami Hide Menu Stalling
            if (className.contains("kwamihide")) {
                if (BnmsrUtils.bypassKwamiHideStall) return;

                if (mc.f_91080_ instanceof CircularOptionsOverlay) {
                    ci.cancel();
                    return;
                } else {
                    if (!"true".equalsIgnoreCase(BnmsrVariableManager.get(mc.f_91074_, "kwamiHideReticle", true))) return;
                    // Any equipped KwamiType drops the packet. If none is equipped, it is sent.
                    for (KwamiType t : KwamiType.values()) {
                        if (KwamiManager.isEquipped(mc.f_91074_, t)) {
                            ci.cancel();
                            return;
                        }
                    }
                }
            }
        });
    }
}
