/*
 * Adds three hooks to LocalPlayer. While the player is in spectator mode and f_91075_ is a
 * SentiplayerEntity, one aiStep hook zeroes the movement and key fields of f_108618_ right after
 * Input.tick, and another clears f_108573_ when aiStep returns. The rest of aiStep therefore never
 * acts on this tick's input. A tick hook, which runs only when
 * BnmsrClientUtils.isServerModLoaded() is false, decides whether the player is transformed from
 * head-slot tags and the player-variable capability. It starts TransformationCameraController on
 * the first tick of a transformation if the cinematic option is enabled.
 */
package gq.arcstudio.bnmsr.mixin.client;

import gq.arcstudio.bnmsr.api.vars.BnmsrVariableManager;
import gq.arcstudio.bnmsr.client.BnmsrClientUtils;
import gq.arcstudio.bnmsr.client.camera.TransformationCameraController;

import net.mcreator.nastyasmiraclestonesmod.entity.SentiplayerEntity;
import net.mcreator.nastyasmiraclestonesmod.network.NastyasMiracleStonesModModVariables;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LocalPlayer.class)
public abstract class LocalPlayerMixin {
    /**
     * Transformed state from the previous tick, per instance. It starts false, so a player already
     * transformed on its first tick still triggers the camera once.
     */
    @Unique
    private boolean bnmsr$wasTransformed = false;

    @Inject(method = "aiStep", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/player/Input;tick(ZF)V", shift = At.Shift.AFTER))
    private void bnmsr$onAiStepAfterInput(CallbackInfo ci) {
        LocalPlayer player = (LocalPlayer)(Object)this;
        // 仅在旁观模式且控制生物为 Senti 时执行拦截
        if (player.m_5833_() && Minecraft.m_91087_().f_91075_ instanceof SentiplayerEntity) {
            // These values are cleared right after aiStep reads the keys into the input, so the rest
            // of aiStep sees zeroed input this tick. f_108573_ is left for the RETURN hook.
            player.f_108618_.f_108567_ = 0.0F;
            player.f_108618_.f_108566_ = 0.0F;
            // 清空方向键与跳跃状态（潜行在 aiStep 结束时清空）
            player.f_108618_.f_108568_ = false;
            player.f_108618_.f_108569_ = false;
            player.f_108618_.f_108570_ = false;
            player.f_108618_.f_108571_ = false;
            player.f_108618_.f_108572_ = false;
            // Motion is reset as well as input, so velocity gained earlier does not carry the
            // player along while the input is frozen.
            player.m_20256_(Vec3.f_82478_);
        }
    }

    @Inject(method = "aiStep", at = @At("RETURN"))
    private void bnmsr$onAiStepReturn(CallbackInfo ci) {
        LocalPlayer player = (LocalPlayer)(Object)this;
        if (player.m_5833_() && Minecraft.m_91087_().f_91075_ instanceof SentiplayerEntity) {
            // The condition matches the hook above, so the flag is only cleared when the input was
            // also frozen.
            player.f_108618_.f_108573_ = false;
        }
    }

    @Inject(method = "tick", at = @At("TAIL"))
    private void bnmsr$onClientPlayerTick(CallbackInfo ci) {
        // Returns at once when the server side of the mod is reported loaded, so this client-side
        // detection and camera start only run otherwise.
        if (BnmsrClientUtils.isServerModLoaded()) return;

        LocalPlayer player = (LocalPlayer)(Object)this;
        ItemStack headItem = player.m_6844_(EquipmentSlot.HEAD);
        
        // Either mask tag alone counts as transformed, even if the capability flag says otherwise.
        boolean isTransformed = headItem.m_204117_(ItemTags.create(new ResourceLocation("forge:all_masks"))) || 
                               headItem.m_204117_(ItemTags.create(new ResourceLocation("forge:villains_masks")));
        
        var vars = player.getCapability(NastyasMiracleStonesModModVariables.PLAYER_VARIABLES_CAPABILITY, null);
        // If the capability is absent, only the head-slot tags decide.
        if (vars.isPresent()) {
            isTransformed = isTransformed || vars.resolve().get().is_player_transformed;
        }

        // State transition: Not Transformed -> Transformed
        if (isTransformed && !bnmsr$wasTransformed) {
            if (BnmsrVariableManager.isCinematicTransformationEnabled()) {
                TransformationCameraController.start(player);
            }
        }
        // Updated every tick even when the cinematic option is off, so turning the option on
        // mid-transformation does not start the camera late.
        bnmsr$wasTransformed = isTransformed;
    }
}
