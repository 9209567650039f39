/*
 * Mixin accessor that lets callers write the lerpSteps field of any LivingEntity through
 * setLerpSteps.
 */
package gq.arcstudio.bnmsr.mixin.entity;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(LivingEntity.class)
public interface LivingEntityAccessor {
    @Accessor("lerpSteps")
    void setLerpSteps(int steps);
}
