// Stand-in for the host mod's CatBlancStaffItem (a GeckoLib-animated cat staff), plain working replacement.
package net.mcreator.nastyasmiraclestonesmod.item;

import net.minecraft.world.item.Item;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;

public class CatBlancStaffItem extends Item implements GeoAnimatable {
    private final AnimatableInstanceCache cache = new AnimatableInstanceCache(this) {
        private AnimatableManager<?> manager;

        @Override
        public AnimatableManager<?> getManagerForId(long uniqueId) {
            return manager == null ? manager = new AnimatableManager<>(animatable) : manager;
        }
    };

    public CatBlancStaffItem() {
        super(new Item.Properties().m_41487_(1));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar registrar) {
        registrar.add(new AnimationController<>(this, "controller", 0, this::idlePredicate));
        registrar.add(new AnimationController<>(this, "procedureController", 0, this::procedurePredicate));
    }

    private PlayState idlePredicate(AnimationState<CatBlancStaffItem> event) {
        event.getController().setAnimation(RawAnimation.begin().thenLoop("idle"));
        return PlayState.CONTINUE;
    }

    private PlayState procedurePredicate(AnimationState<CatBlancStaffItem> event) {
        return PlayState.STOP;
    }
}
