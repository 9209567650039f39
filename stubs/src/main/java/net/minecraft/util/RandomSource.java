// Stand-in for Minecraft's RandomSource (net.minecraft.util), backed by java.util.Random.
package net.minecraft.util;

import java.util.Random;

public class RandomSource {
    private final Random random = new Random();

    /** create */
    public static RandomSource m_216327_() {
        return new RandomSource();
    }

    /** nextFloat */
    public float m_188501_() {
        return random.nextFloat();
    }
}
