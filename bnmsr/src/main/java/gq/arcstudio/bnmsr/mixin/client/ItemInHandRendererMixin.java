/*
 * Makes the first-person hand renderer show a SentiplayerEntity's held items while the local
 * player is a spectator whose f_91075_ entity is that SentiplayerEntity. Redirects in the render
 * methods and tick swap in that entity's main-hand and off-hand stacks, report SURVIVAL as the
 * game mode and report the local player as neither spectator nor invisible. When the condition
 * fails, each redirect falls back to the original call. A head injection into tick also copies a
 * changed stack into the renderer's own hand fields when it is a bnmsr item. Every redirect has
 * require = 0, so a target missing from a listed method is skipped instead of failing at load.
 */
package gq.arcstudio.bnmsr.mixin.client;

import gq.arcstudio.bnmsr.util.BnmsrUtils;

import net.mcreator.nastyasmiraclestonesmod.entity.SentiplayerEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ItemInHandRenderer.class)
public class ItemInHandRendererMixin {
    /**
     * Shadows of the renderer's stored main-hand and off-hand stacks, which the tick injection
     * compares with the live ones.
     */
    @Shadow private ItemStack f_109300_;
    @Shadow private ItemStack f_109301_;

    @Inject(method = "tick", at = @At("HEAD"))
    private void bnmsr$syncBnmsrHandItems(CallbackInfo ci) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;
        
        // Uses the same spectator and SentiplayerEntity test as the redirects below, so tick and
        // rendering agree on whose items are shown.
        ItemStack now = (mc.f_91074_.m_5833_() && mc.f_91075_ instanceof SentiplayerEntity sentiplayer) 
                        ? sentiplayer.m_21205_() 
                        : mc.f_91074_.m_21205_();
        ItemStack nowOff = (mc.f_91074_.m_5833_() && mc.f_91075_ instanceof SentiplayerEntity sentiplayer) 
                        ? sentiplayer.m_21206_() 
                        : mc.f_91074_.m_21206_();

        // 如果手持物更换且为本模组物品，在 tick 时同步更新原版手持物
        if (f_109300_ != now) {
            // Changes are detected by reference, so any different stack object counts. Only
            // non-empty bnmsr items are copied; an empty or other stack leaves the field to the
            // rest of tick.
            if (!now.m_41619_() && BnmsrUtils.isBnmsrItem(now)) {
                f_109300_ = now;
            }
        }
        if (f_109301_ != nowOff) {
            if (!nowOff.m_41619_() && BnmsrUtils.isBnmsrItem(nowOff)) {
                f_109301_ = nowOff;
            }
        }
    }

    /**
     * While spectating through a SentiplayerEntity, these methods see SURVIVAL instead of the real
     * game mode; otherwise they get the real mode from m_105295_.
     */
    @Redirect(method = {"renderHandsWithItems", "renderItemInHand"}, 
              at = @At(value = "INVOKE", target = "Lnet/minecraft/client/multiplayer/MultiPlayerGameMode;getPlayerMode()Lnet/minecraft/world/level/GameType;"),
              require = 0)
    private GameType bnmsr$spoofGameMode(MultiPlayerGameMode instance) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ != null && mc.f_91074_.m_5833_() && mc.f_91075_ instanceof SentiplayerEntity) {
            return GameType.SURVIVAL;
        }
        return instance.m_105295_();
    }

    /**
     * A redirect replaces the field read entirely, so the fallback must fetch the stored field
     * through the accessor. Under the spectator condition, the live main-hand stack of the
     * SentiplayerEntity is returned instead.
     */
    @Redirect(method = "renderHandsWithItems", 
              at = @At(value = "FIELD", target = "Lnet/minecraft/client/renderer/ItemInHandRenderer;mainHandItem:Lnet/minecraft/world/item/ItemStack;"),
              require = 0)
    private ItemStack bnmsr$redirectMainHandItem(ItemInHandRenderer instance) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ != null && mc.f_91074_.m_5833_() && mc.f_91075_ instanceof SentiplayerEntity sentiplayer) {
            return sentiplayer.m_21205_();
        }
        return ((ItemInHandRendererAccessor) instance).bnmsr$getMainHandItem();
    }
    
    /**
     * Off-hand counterpart of the redirect above, with the same condition and accessor fallback.
     */
    @Redirect(method = "renderHandsWithItems", 
              at = @At(value = "FIELD", target = "Lnet/minecraft/client/renderer/ItemInHandRenderer;offHandItem:Lnet/minecraft/world/item/ItemStack;"),
              require = 0)
    private ItemStack bnmsr$redirectOffHandItem(ItemInHandRenderer instance) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ != null && mc.f_91074_.m_5833_() && mc.f_91075_ instanceof SentiplayerEntity sentiplayer) {
            return sentiplayer.m_21206_();
        }
        return ((ItemInHandRendererAccessor) instance).bnmsr$getOffHandItem();
    }

    /**
     * The identity check spoofs only the local player; any other Player passed to isSpectator
     * reports its real state.
     */
    @Redirect(method = { "renderHandsWithItems", "renderItemInHand", "renderArmWithItem", "tick" }, 
              at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/player/Player;isSpectator()Z"),
              require = 0)
    private boolean bnmsr$spoofIsSpectator(Player instance) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == instance && mc.f_91074_.m_5833_() && mc.f_91075_ instanceof SentiplayerEntity) {
            return false;
        }
        return instance.m_5833_();
    }

    /**
     * Same identity-limited spoof for isInvisible, so the local player's hands are not treated as
     * invisible while spectating through a SentiplayerEntity.
     */
    @Redirect(method = { "renderHandsWithItems", "renderItemInHand", "renderArmWithItem" }, 
              at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;isInvisible()Z"),
              require = 0)
    private boolean bnmsr$spoofIsInvisible(LivingEntity instance) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == instance && mc.f_91074_.m_5833_() && mc.f_91075_ instanceof SentiplayerEntity) {
            return false;
        }
        return instance.m_20145_();
    }

    /**
     * Inside tick, the renderer's reads of the local player's held items see the
     * SentiplayerEntity's stacks. This matches what the head injection and the field redirects
     * use.
     */
    @Redirect(method = "tick", 
              at = @At(value = "INVOKE", target = "Lnet/minecraft/client/player/LocalPlayer;getMainHandItem()Lnet/minecraft/world/item/ItemStack;"),
              require = 0)
    private ItemStack bnmsr$redirectMainHandItemInTick(LocalPlayer instance) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == instance && mc.f_91074_.m_5833_() && mc.f_91075_ instanceof SentiplayerEntity sentiplayer) {
            return sentiplayer.m_21205_();
        }
        return instance.m_21205_();
    }

    /**
     * Off-hand version of the tick redirect above, with the same identity check and fallback.
     */
    @Redirect(method = "tick", 
              at = @At(value = "INVOKE", target = "Lnet/minecraft/client/player/LocalPlayer;getOffhandItem()Lnet/minecraft/world/item/ItemStack;"),
              require = 0)
    private ItemStack bnmsr$redirectOffHandItemInTick(LocalPlayer instance) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == instance && mc.f_91074_.m_5833_() && mc.f_91075_ instanceof SentiplayerEntity sentiplayer) {
            return sentiplayer.m_21206_();
        }
        return instance.m_21206_();
    }
}
