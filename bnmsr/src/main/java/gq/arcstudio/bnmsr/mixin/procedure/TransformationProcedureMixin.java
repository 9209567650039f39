/*
 * Cancels the transformation key procedure under four conditions: world.m_5776_() is true, the
 * entity is living, its transformReticle variable reads true, and CuriosUtils.hasAnyCamo matches
 * any listed slot name. When BnmsrUtils.bypassTransformationStall is set, all of these checks are
 * skipped and the procedure runs.
 */
package gq.arcstudio.bnmsr.mixin.procedure;

import gq.arcstudio.bnmsr.api.vars.BnmsrVariableManager;
import gq.arcstudio.bnmsr.util.BnmsrUtils;
import gq.arcstudio.bnmsr.util.CuriosUtils;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * مقبض مفتاح التحويل.
 * يُلغى على جهة العميل عند ارتداء ميراكولوس في إحدى الخانات، إذا كان خيار transformReticle مفعّلاً.
 */
@Pseudo
@Mixin(targets = "net.mcreator.nastyasmiraclestonesmod.procedures.TransformationPriNazhatiiKlavishiProcedure", remap = false)
public class TransformationProcedureMixin {

    @Inject(method = "execute", at = @At("HEAD"), cancellable = true)
    private static void bnmsr$onExecute(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) {
        // A true flag lets the procedure run regardless of the checks below.
        if (BnmsrUtils.bypassTransformationStall) return;
        if (!world.m_5776_() || !(entity instanceof LivingEntity living)) return;
        // Any value other than "true" in some letter case, including null, leaves the procedure
        // alone.
        if (!"true".equalsIgnoreCase(BnmsrVariableManager.get(living, "transformReticle", true))) return;

        // Slot names are passed exactly as written, and two of them lack the _slot suffix.
        // Covering another slot means adding its exact identifier here.
        if (CuriosUtils.hasAnyCamo(living, "ladybug_miraculous", "cat_miraculous", "butterfly_miraculous_slot",
                "fox_miraculous_slot", "turtle_miraculous_slot", "bee_miraculous_slot", "wolf_miraculous_slot",
                "spirit_miraculous_slot", "toad_miraculous_slot", "peacock_miraculous_slot",
                "snake_miraculous_slot", "spider_miraculous_slot")) {
            ci.cancel();
        }
    }
}
