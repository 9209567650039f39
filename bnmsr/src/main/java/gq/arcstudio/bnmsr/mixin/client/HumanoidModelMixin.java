/*
 * Before a humanoid model animates a SentiplayerEntity whose persistent data holds
 * bnmsr_controlled or bnmsr_controlled_client, sets the model's f_102817_ flag from that entity's
 * bnmsr_sneaking boolean. The injection is at HEAD, so the value is in place before the original
 * setupAnim body runs. Entities without either key leave the flag untouched.
 */
package gq.arcstudio.bnmsr.mixin.client;

import net.mcreator.nastyasmiraclestonesmod.entity.SentiplayerEntity;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(HumanoidModel.class)
public class HumanoidModelMixin {
    
    @Inject(method = "setupAnim(Lnet/minecraft/world/entity/LivingEntity;FFFFF)V", at = @At("HEAD"))
    private void bnmsr$setupAnim(LivingEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, CallbackInfo ci) {
        if (entity instanceof SentiplayerEntity) {
            if (entity.getPersistentData().m_128441_("bnmsr_controlled") || entity.getPersistentData().m_128441_("bnmsr_controlled_client")) {
                ((HumanoidModel<?>) (Object) this).f_102817_ = entity.getPersistentData().m_128471_("bnmsr_sneaking");
            }
        }
    }
}
