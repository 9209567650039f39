// Stand-in for GeckoLib's AnimatableInstanceCache (software.bernie.geckolib.core.animatable.instance): hands out the animation manager for an id.
package software.bernie.geckolib.core.animatable.instance;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimatableManager;

public abstract class AnimatableInstanceCache {
    protected final GeoAnimatable animatable;

    public AnimatableInstanceCache(GeoAnimatable animatable) {
        this.animatable = animatable;
    }

    public abstract AnimatableManager<?> getManagerForId(long uniqueId);
}
