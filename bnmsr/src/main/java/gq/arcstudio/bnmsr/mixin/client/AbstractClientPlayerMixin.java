/*
 * Overrides the skin texture and model name of the local player while it is a spectator and the
 * client's f_91075_ entity is a SentiplayerEntity, so the player is drawn with that entity's look.
 * Both injections run at the head of the target method and cancel it by setting a return value; in
 * every other case the original method runs unchanged.
 */
package gq.arcstudio.bnmsr.mixin.client;

import gq.arcstudio.bnmsr.client.BnmsrClientUtils;

import net.mcreator.nastyasmiraclestonesmod.entity.SentiplayerEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AbstractClientPlayer.class)
public abstract class AbstractClientPlayerMixin {
    
    @Inject(method = "getSkinTextureLocation", at = @At("HEAD"), cancellable = true)
    private void bnmsr$redirectSkinTexture(CallbackInfoReturnable<ResourceLocation> cir) {
        Minecraft mc = Minecraft.m_91087_();
        // The identity check limits this to the local player; other client players keep their own
        // skins.
        if (mc != null && mc.f_91074_ != null && (Object) this == mc.f_91074_) {
            if (mc.f_91074_.m_5833_() && mc.f_91075_ instanceof SentiplayerEntity sentiplayer) {
                cir.setReturnValue(BnmsrClientUtils.getSentiplayerTexture(sentiplayer));
            }
        }
    }

    @Inject(method = "getModelName", at = @At("HEAD"), cancellable = true)
    private void bnmsr$redirectModelName(CallbackInfoReturnable<String> cir) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc != null && mc.f_91074_ != null && (Object) this == mc.f_91074_) {
            if (mc.f_91074_.m_5833_() && mc.f_91075_ instanceof SentiplayerEntity) {
                cir.setReturnValue("default");
            }
        }
    }
}
