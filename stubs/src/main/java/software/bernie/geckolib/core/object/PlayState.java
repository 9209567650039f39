// Stand-in for GeckoLib's PlayState (software.bernie.geckolib.core.object), plain working replacement.
package software.bernie.geckolib.core.object;

public enum PlayState {
    CONTINUE,
    STOP
}
