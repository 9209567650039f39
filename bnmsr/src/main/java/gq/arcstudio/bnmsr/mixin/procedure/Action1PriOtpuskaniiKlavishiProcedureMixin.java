/*
 * Intercepts the Action1 key-release procedure for living entities. If the entity carries
 * SENTI_CONTROLE or AMOK_CONTROLLING, those effects are removed. If it is a player whose m_5833_
 * is true, both end-of-effect procedures run. In any of these cases a player gets m_6915_ and the
 * procedure is skipped; otherwise it runs as usual.
 */
package gq.arcstudio.bnmsr.mixin.procedure;

import net.mcreator.nastyasmiraclestonesmod.init.NastyasMiracleStonesModModMobEffects;
import net.mcreator.nastyasmiraclestonesmod.procedures.AkumaControllingPriIstiechieniiEffiektaProcedure;
import net.mcreator.nastyasmiraclestonesmod.procedures.SentiControlePriIstiechieniiEffiektaProcedure;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "net.mcreator.nastyasmiraclestonesmod.procedures.Action1PriOtpuskaniiKlavishiProcedure", remap = false)
public class Action1PriOtpuskaniiKlavishiProcedureMixin {

    @Inject(method = "execute", at = @At("HEAD"), cancellable = true)
    private static void bnmsr$onAction1(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) {
        if (entity instanceof LivingEntity livingEntity) {
            // Gathers every reason to cancel, so one key press removes both effects and the
            // closing steps run only once.
            boolean cancelled = false;

            // 1. 移除控制类效果
            if (livingEntity.m_21023_(NastyasMiracleStonesModModMobEffects.SENTI_CONTROLE.get())) {
                livingEntity.m_21195_(NastyasMiracleStonesModModMobEffects.SENTI_CONTROLE.get());
                cancelled = true;
            }
            if (livingEntity.m_21023_(NastyasMiracleStonesModModMobEffects.AMOK_CONTROLLING.get())) {
                livingEntity.m_21195_(NastyasMiracleStonesModModMobEffects.AMOK_CONTROLLING.get());
                cancelled = true;
            }

            // 2. 旁观者模式下直接执行效果结束流程
            if (livingEntity instanceof Player player && player.m_5833_()) {
                // Both end-of-effect procedures run here even when neither effect was present on
                // the player.
                SentiControlePriIstiechieniiEffiektaProcedure.execute(world, entity);
                AkumaControllingPriIstiechieniiEffiektaProcedure.execute(world, entity);
                cancelled = true;
            }

            // Any of the three cases leads here. With none, the key press reaches the procedure
            // untouched.
            if (cancelled) {
                // 关闭当前打开的容器界面
                if (livingEntity instanceof Player player) {
                    player.m_6915_();
                }
                ci.cancel();
            }
        }
    }
}
