// Stand-in for the host mod's TrailData: the points of one trail with their brightness and colour.
package net.mcreator.nastyasmiraclestonesmod;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.phys.Vec3;

public class TrailData {
    private final List<Vec3> positions = new ArrayList<>();
    private final List<Float> brightness = new ArrayList<>();
    private final int color;

    public TrailData(int color) {
        this.color = color;
    }

    public boolean isEmpty() {
        return positions.isEmpty();
    }

    public List<Vec3> getPositions() {
        return positions;
    }

    public List<Float> getBrightnessValues() {
        return brightness;
    }

    public int getColor() {
        return color;
    }
}
