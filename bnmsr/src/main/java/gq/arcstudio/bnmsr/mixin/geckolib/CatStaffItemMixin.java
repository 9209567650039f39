/*
 * Replaces the animation setup of five cat staff item classes with one driven by the rendered
 * ItemStack. Each staff object gets a lazily built BnmsrInstancedAnimatableInstanceCache and a
 * single controller named idleController. Both predicates hand the choice to
 * bnmsr$handleAnimationState, which reads the stack's animation string through StaffUtils. The
 * injected getAnimatableInstanceCache, registerControllers and idlePredicate replace the targets'
 * own bodies, and procedurePredicate is forced to STOP. The RawAnimation constants are built once
 * and shared by every instance.
 */
package gq.arcstudio.bnmsr.mixin.geckolib;

import gq.arcstudio.bnmsr.util.BnmsrInstancedAnimatableInstanceCache;
import gq.arcstudio.bnmsr.util.StaffUtils;

import net.mcreator.nastyasmiraclestonesmod.item.CatBlancStaffItem;
import net.mcreator.nastyasmiraclestonesmod.item.CatStaffAntiItem;
import net.mcreator.nastyasmiraclestonesmod.item.CatStaffBlackItem;
import net.mcreator.nastyasmiraclestonesmod.item.CatStaffGreyItem;
import net.mcreator.nastyasmiraclestonesmod.item.CatStaffPurpleItem;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;

/**
 * remap = false keeps the target member names, such as registerControllers and idlePredicate,
 * exactly as written.
 */
@Mixin(value = {
    CatStaffGreyItem.class,
    CatStaffBlackItem.class,
    CatStaffPurpleItem.class,
    CatStaffAntiItem.class,
    CatBlancStaffItem.class
}, remap = false)
public abstract class CatStaffItemMixin {

    // Created on the first getAnimatableInstanceCache call and reused after that, so each staff
    // item object keeps one cache for as long as it lives.
    @Unique
    private AnimatableInstanceCache bnmsr$instancedCache;

    // Looping single-clip poses. Clips are looked up by these exact names, including
    // actovate_idle_down as spelled.
    private static final RawAnimation RAW_IDLE = RawAnimation.begin().thenLoop("idle");
    private static final RawAnimation RAW_ACTIVATE_IDLE = RawAnimation.begin().thenLoop("activate_idle");
    private static final RawAnimation RAW_ACTOVATE_IDLE_DOWN = RawAnimation.begin().thenLoop("actovate_idle_down");
    private static final RawAnimation RAW_UMBRELLA_IDLE = RawAnimation.begin().thenLoop("umbrella_idle");
    // Start-up sequences play the transition clip once and then loop the matching idle. activate1
    // settles into activate_idle, and activate_down settles into actovate_idle_down.
    private static final RawAnimation RAW_ACTIVATE1 = RawAnimation.begin().thenPlay("activate1").thenLoop("activate_idle");
    private static final RawAnimation RAW_ACTIVATE_DOWN = RawAnimation.begin().thenPlay("activate_down").thenLoop("actovate_idle_down");

    @SuppressWarnings("unchecked")
    @Inject(method = "getAnimatableInstanceCache", at = @At("HEAD"), cancellable = true)
    private void bnmsr$getAnimatableInstanceCache(CallbackInfoReturnable<AnimatableInstanceCache> cir) {
        // The null check makes the first caller build the cache, and every later call gets the
        // same object.
        if (this.bnmsr$instancedCache == null) {
            this.bnmsr$instancedCache = new BnmsrInstancedAnimatableInstanceCache((GeoAnimatable) (Object) this);
        }
        cir.setReturnValue(this.bnmsr$instancedCache);
    }

    @SuppressWarnings("unchecked")
    @Inject(method = "registerControllers", at = @At("HEAD"), cancellable = true)
    private void bnmsr$registerControllers(AnimatableManager.ControllerRegistrar registrar, CallbackInfo ci) {
        AnimationController<?> controller = new AnimationController<>((GeoAnimatable) (Object) this, "idleController", 5, this::bnmsr$handleAnimationState);
        registrar.add(controller);
        ci.cancel();
    }

    @SuppressWarnings("unchecked")
    @Inject(method = "idlePredicate", at = @At("HEAD"), cancellable = true)
    private <T extends GeoAnimatable> void bnmsr$idlePredicate(AnimationState<T> event, CallbackInfoReturnable<PlayState> cir) {
        cir.setReturnValue(bnmsr$handleAnimationState(event));
    }

    @SuppressWarnings("unchecked")
    @Inject(method = "procedurePredicate", at = @At("HEAD"), cancellable = true)
    private <T extends GeoAnimatable> void bnmsr$procedurePredicate(AnimationState<T> event, CallbackInfoReturnable<PlayState> cir) {
        cir.setReturnValue(PlayState.STOP);
    }

    @Unique
    private <T extends GeoAnimatable> PlayState bnmsr$handleAnimationState(AnimationState<T> event) {
        ItemStack stack = event.getData(DataTickets.ITEMSTACK);
        String currentAnim = StaffUtils.getAnimationForStack(stack, "empty");

        RawAnimation raw;
        switch (currentAnim) {
            // Each pose accepts two spellings that map to the same animation: the clip name itself
            // and a long_ or umb alias.
            case "activate_idle":
            case "long_up":
                raw = RAW_ACTIVATE_IDLE;
                break;
            case "actovate_idle_down":
            case "long_down":
                raw = RAW_ACTOVATE_IDLE_DOWN;
                break;
            case "umbrella_idle":
            case "umb":
                raw = RAW_UMBRELLA_IDLE;
                break;
            case "activate1":
            case "long_up_start":
                raw = RAW_ACTIVATE1;
                break;
            case "activate_down":
            case "long_down_start":
                raw = RAW_ACTIVATE_DOWN;
                break;
            default:
                raw = RAW_IDLE;
                break;
        }
        
        // Runs on every evaluation. Because the constants are shared, the same pose always passes
        // the same RawAnimation object.
        event.getController().setAnimation(raw);
        return PlayState.CONTINUE;
    }

    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        // Merged into each target as a plain method. Two stacks whose m_41720_ results are the
        // same return false unless slotChanged is true, whatever their tags hold.
        return slotChanged || oldStack.m_41720_() != newStack.m_41720_();
    }
}
