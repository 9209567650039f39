// Stand-in for GeckoLib's AnimatableManager (software.bernie.geckolib.core.animation): the controllers of one animatable instance.
package software.bernie.geckolib.core.animation;

import java.util.LinkedHashMap;
import java.util.Map;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

public class AnimatableManager<T extends GeoAnimatable> {
    private final Map<String, AnimationController<T>> controllers = new LinkedHashMap<>();

    public AnimatableManager(GeoAnimatable animatable) {
        animatable.registerControllers(new ControllerRegistrar(this));
    }

    public Map<String, AnimationController<T>> getAnimationControllers() {
        return controllers;
    }

    /** Runs every controller's state handler once with the given state, as a render frame would. */
    public void standInTick(AnimationState<T> state) {
        for (AnimationController<T> c : controllers.values()) {
            state.withController(c);
            c.standInProcess(state);
        }
    }

    public static class ControllerRegistrar {
        @SuppressWarnings("rawtypes")
        private final AnimatableManager manager;

        ControllerRegistrar(AnimatableManager<?> manager) {
            this.manager = manager;
        }

        @SuppressWarnings("unchecked")
        public ControllerRegistrar add(AnimationController<?> controller) {
            // Takes one controller per call, where GeckoLib's add takes several at once.
            manager.controllers.put(controller.getName(), controller);
            return this;
        }
    }
}
