package gq.arcstudio.bnmsr.mixin.procedure;

import gq.arcstudio.bnmsr.api.client.RadialMenuExtension;
import gq.arcstudio.bnmsr.api.vars.BnmsrVariableManager;
import gq.arcstudio.bnmsr.util.BnmsrUtils;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * مقبض مفتاح وضع السلاح.
 * يُلغى على جهة العميل عند إمساك عنصر من BNMSR أو سلاح مخصّص، إذا كان خيار weaponReticle مفعّلاً.
 */
@Pseudo
@Mixin(targets = "net.mcreator.nastyasmiraclestonesmod.procedures.WeaponModePriOtpuskaniiKlavishiProcedure", remap = false)
public class WeaponModeProcedureMixin {

    @Inject(method = "execute", at = @At("HEAD"), cancellable = true)
    private static void onWeaponModeExecute(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) {
        // Only the client side is stalled; server-side calls always run.
        if (!world.m_5776_() || !(entity instanceof LivingEntity living)) return;
        if (!"true".equalsIgnoreCase(BnmsrVariableManager.get(living, "weaponReticle", true))) return;

        // الإلغاء فقط عند إمساك عنصر من BNMSR أو سلاح مخصّص في اليد الرئيسية أو الثانوية
        if (BnmsrUtils.isBnmsrItem(living.m_21205_()) || BnmsrUtils.isBnmsrItem(living.m_21206_())
            || RadialMenuExtension.isCustomWeapon(living.m_21205_()) || RadialMenuExtension.isCustomWeapon(living.m_21206_())) {
            ci.cancel();
        }
    }
}
