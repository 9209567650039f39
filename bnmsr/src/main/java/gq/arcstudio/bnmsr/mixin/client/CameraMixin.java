/*
 * Takes over the camera at the end of each setup call while TransformationCameraController reports
 * itself active and the entity passed to setup is the local player. It marks the camera detached
 * and hands the controller four callbacks that wrap the camera's shadowed methods m_90572_,
 * m_90584_, m_90568_ and m_90566_, plus the entity and partialTicks. The controller reaches the
 * camera only through these callbacks and does not touch it directly.
 */
package gq.arcstudio.bnmsr.mixin.client;

import gq.arcstudio.bnmsr.client.camera.TransformationCameraController;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Camera.class)
public abstract class CameraMixin {
    @Shadow
    private boolean f_90560_; // detached — Camera 初始化为 false，需要我们手动设为 true
    @Shadow
    protected abstract void m_90572_(float f0, float f1);
    @Shadow
    protected abstract void m_90584_(double d0, double d1, double d2);
    @Shadow
    protected abstract double m_90566_(double d0);
    @Shadow
    protected abstract void m_90568_(double dx, double dy, double dz);

    /**
     * Runs after the original setup body has finished, so anything the controller sets through the
     * callbacks comes last in that call.
     */
    @Inject(method = "setup", at = @At("TAIL"))
    private void bnmsr$onSetup(BlockGetter blockGetter, Entity entity, boolean thirdPersonReverse, boolean isFirstPerson, float partialTicks, CallbackInfo ci) {
        if (TransformationCameraController.isActive() && entity == Minecraft.m_91087_().f_91074_) {
            // 标记相机脱离实体视角
            this.f_90560_ = true;
            
            TransformationCameraController.apply(
                (yaw, pitch) -> this.m_90572_(yaw, pitch),
                (selfX, eyeY, selfZ) -> this.m_90584_(selfX, eyeY, selfZ),
                (dirX, dirY, dirZ) -> this.m_90568_(dirX, dirY, dirZ),
                (x) -> this.m_90566_(x),
                entity,
                partialTicks
            );
        }
    }
}
