/*
 * Changes how PlayerRenderer prepares the player model. A redirect replaces the spectator check
 * inside setModelProperties so the local player's full model is still drawn while spectating a
 * SentiplayerEntity; require = 0 lets the mixin apply even if that call is not found. A hook at
 * the method's return then hides model pieces through KleidersSkinRenderer.hidePlayerModelPiece,
 * chosen by head-slot item tags, specific helmets and the player variables from PlayerVarsHelper.
 * Because it runs after the vanilla setup, its hides win, and nothing in it shows a piece again.
 */
package gq.arcstudio.bnmsr.mixin.client;

import com.kleiders.kleidersplayerrenderer.KleidersSkinRenderer;

import net.mcreator.nastyasmiraclestonesmod.PlayerVarsHelper;
import net.mcreator.nastyasmiraclestonesmod.entity.SentiplayerEntity;
import net.mcreator.nastyasmiraclestonesmod.init.NastyasMiracleStonesModModItems;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PlayerRenderer.class)
public class PlayerRendererMixin {
    @Redirect(method = "setModelProperties", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/player/AbstractClientPlayer;isSpectator()Z"), require = 0)
    private boolean bnmsr$spoofIsSpectator(AbstractClientPlayer player) {
        Minecraft mc = Minecraft.m_91087_();
        // The condition mirrors the LocalPlayerMixin input freeze. Every other player, or the
        // local player in any other state, gets the real m_5833_() result.
        if (mc != null && mc.f_91074_ == player && mc.f_91074_.m_5833_() && mc.f_91075_ instanceof SentiplayerEntity) {
            return false; // 欺骗渲染器，使旁观模式下仍显示完整的玩家模型
        }
        return player.m_5833_();
    }

    @Inject(method = "setModelProperties", at = @At("RETURN"))
    private void bnmsr$onSetModelProperties(AbstractClientPlayer player, CallbackInfo ci) {
        if (player == null) return;

        final PlayerModel playerModel = ((PlayerRenderer) (Object) this).m_7200_();
        // Fetched once and used both for is_player_transformed and for the HideSecondLayer
        // preference.
        var _vars = PlayerVarsHelper.getVars(player);

        ItemStack headSlot = player.m_6844_(EquipmentSlot.HEAD);
        boolean isMaskOrTransform = headSlot.m_204117_(ItemTags.create(new ResourceLocation("forge:all_masks"))) || 
                                    headSlot.m_204117_(ItemTags.create(new ResourceLocation("forge:villains_masks"))) || 
                                    _vars.is_player_transformed;

        // Since && binds tighter than ||, this reads (masked or transformed, and HideSecondLayer)
        // or a second_layer_hide head item. Example: a head item with that tag hides pieces 1–5
        // even when HideSecondLayer is false.
        if (isMaskOrTransform && _vars.HideSecondLayer || headSlot.m_204117_(ItemTags.create(new ResourceLocation("forge:second_layer_hide")))) {
            KleidersSkinRenderer.hidePlayerModelPiece(playerModel, 1);
            KleidersSkinRenderer.hidePlayerModelPiece(playerModel, 2);
            KleidersSkinRenderer.hidePlayerModelPiece(playerModel, 3);
            KleidersSkinRenderer.hidePlayerModelPiece(playerModel, 4);
            KleidersSkinRenderer.hidePlayerModelPiece(playerModel, 5);
        }

        if (headSlot.m_204117_(ItemTags.create(new ResourceLocation("forge:hide_head")))) {
            KleidersSkinRenderer.hidePlayerModelPiece(playerModel, 0);
        }

        // Either arm tag hides the same two pieces, 10 and 11.
        if (headSlot.m_204117_(ItemTags.create(new ResourceLocation("forge:hide_arms"))) ||
            headSlot.m_204117_(ItemTags.create(new ResourceLocation("forge:hide_full_arms")))) {
            KleidersSkinRenderer.hidePlayerModelPiece(playerModel, 10);
            KleidersSkinRenderer.hidePlayerModelPiece(playerModel, 11);
        }

        // The checks that follow are independent and cumulative. A helmet can hide pieces already
        // hidden by a tag check, and the overlap does no harm.
        if (PlayerVarsHelper.hasItemInSlot(player, EquipmentSlot.HEAD, NastyasMiracleStonesModModItems.OMEGA_HELMET.get())) {
            KleidersSkinRenderer.hidePlayerModelPiece(playerModel, 6);
        }

        // The MIME helmet hides the whole range 6–11, a superset of the OMEGA case.
        if (PlayerVarsHelper.hasItemInSlot(player, EquipmentSlot.HEAD, NastyasMiracleStonesModModItems.MIME_HELMET.get())) {
            KleidersSkinRenderer.hidePlayerModelPiece(playerModel, 6);
            KleidersSkinRenderer.hidePlayerModelPiece(playerModel, 7);
            KleidersSkinRenderer.hidePlayerModelPiece(playerModel, 8);
            KleidersSkinRenderer.hidePlayerModelPiece(playerModel, 9);
            KleidersSkinRenderer.hidePlayerModelPiece(playerModel, 10);
            KleidersSkinRenderer.hidePlayerModelPiece(playerModel, 11);
        }

        // Both helmets share one rule, hiding pieces 8–11 but leaving 6 and 7.
        if (PlayerVarsHelper.hasItemInSlot(player, EquipmentSlot.HEAD, NastyasMiracleStonesModModItems.CELESTICAT_HELMET.get()) ||
            PlayerVarsHelper.hasItemInSlot(player, EquipmentSlot.HEAD, NastyasMiracleStonesModModItems.QILIN_HELMET.get())) {
            KleidersSkinRenderer.hidePlayerModelPiece(playerModel, 8);
            KleidersSkinRenderer.hidePlayerModelPiece(playerModel, 9);
            KleidersSkinRenderer.hidePlayerModelPiece(playerModel, 10);
            KleidersSkinRenderer.hidePlayerModelPiece(playerModel, 11);
        }

        // Villain masks hide pieces 1–5 regardless of HideSecondLayer. They also hide piece 0
        // unless the head item carries villains_no_hide_head.
        if (headSlot.m_204117_(ItemTags.create(new ResourceLocation("forge:villains_masks")))) {
            KleidersSkinRenderer.hidePlayerModelPiece(playerModel, 1);
            KleidersSkinRenderer.hidePlayerModelPiece(playerModel, 2);
            KleidersSkinRenderer.hidePlayerModelPiece(playerModel, 3);
            KleidersSkinRenderer.hidePlayerModelPiece(playerModel, 4);
            KleidersSkinRenderer.hidePlayerModelPiece(playerModel, 5);
            if (!headSlot.m_204117_(ItemTags.create(new ResourceLocation("forge:villains_no_hide_head")))) {
                KleidersSkinRenderer.hidePlayerModelPiece(playerModel, 0);
            }
        }
    }
}
