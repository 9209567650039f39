// Stand-in for GeckoLib's RawAnimation (software.bernie.geckolib.core.animation): a list of named stages, each played once or looped.
package software.bernie.geckolib.core.animation;

import java.util.ArrayList;
import java.util.List;

public final class RawAnimation {
    private final List<String> stages = new ArrayList<>();

    private RawAnimation() {
    }

    public static RawAnimation begin() {
        return new RawAnimation();
    }

    public RawAnimation thenPlay(String animation) {
        stages.add(animation);
        return this;
    }

    public RawAnimation thenLoop(String animation) {
        stages.add(animation + " (loop)");
        return this;
    }

    @Override
    public String toString() {
        return String.join(" -> ", stages);
    }
}
