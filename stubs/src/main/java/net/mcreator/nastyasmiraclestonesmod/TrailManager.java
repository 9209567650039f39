// Stand-in for the host mod's TrailManager: the trails being drawn, by key.
package net.mcreator.nastyasmiraclestonesmod;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TrailManager {
    private static final TrailManager INSTANCE = new TrailManager();
    private final Map<Object, TrailData> trails = new ConcurrentHashMap<>();

    public static TrailManager getInstance() {
        return INSTANCE;
    }

    public Map<Object, TrailData> getAllTrails() {
        return trails;
    }

    public static float getStartWidth() {
        return 0.3f;
    }
}
