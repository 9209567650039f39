// Stand-in for GeckoLib's AnimationController (software.bernie.geckolib.core.animation): runs its state handler and keeps the animation it chose.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;

public class AnimationController<T extends GeoAnimatable> {
    private final String name;
    private final AnimationStateHandler<T> handler;
    private RawAnimation current;
    private PlayState lastState = PlayState.STOP;

    /**
     * The animatable and transitionTicks are ignored here, while GeckoLib keeps them and blends
     * into a new animation over that many ticks.
     */
    public AnimationController(T animatable, String name, int transitionTicks, AnimationStateHandler<T> handler) {
        this.name = name;
        this.handler = handler;
    }

    public String getName() {
        return name;
    }

    public void setAnimation(RawAnimation animation) {
        this.current = animation;
    }

    public RawAnimation getCurrentRawAnimation() {
        return lastState == PlayState.CONTINUE ? current : null;
    }

    PlayState standInProcess(AnimationState<T> state) {
        lastState = handler.handle(state);
        return lastState;
    }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }
}
