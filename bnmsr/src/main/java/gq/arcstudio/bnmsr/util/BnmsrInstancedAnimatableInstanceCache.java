/*
 * Keeps a separate AnimatableManager for each unique ID of one GeoAnimatable, so each ID holds its
 * own animation state. getManagerForId builds a manager the first time an ID is asked for and
 * returns that same manager on every later call.
 */
package gq.arcstudio.bnmsr.util;

import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;

/**
 * Per-instance animation manager cache.
 * Creates a separate {@link AnimatableManager} for each unique ID.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class BnmsrInstancedAnimatableInstanceCache extends AnimatableInstanceCache {
    private final Long2ObjectMap<AnimatableManager<?>> managers = new Long2ObjectOpenHashMap<>();

    public BnmsrInstancedAnimatableInstanceCache(GeoAnimatable animatable) {
        super(animatable);
    }

    @Override
    public AnimatableManager<?> getManagerForId(long uniqueId) {
        // Locking the map means two threads asking for a new ID at once still get a single shared
        // manager.
        synchronized (this.managers) {
            return this.managers.computeIfAbsent(uniqueId, key -> new AnimatableManager(this.animatable));
        }
    }
}
