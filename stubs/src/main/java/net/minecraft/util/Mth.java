// Stand-in for Minecraft's Mth (net.minecraft.util), the math helpers the callers use.
package net.minecraft.util;

public final class Mth {
    private Mth() {
    }

    /** cos */
    public static float m_14089_(float v) {
        return (float) Math.cos(v);
    }


    /** lerp(double) */
    public static double m_14139_(double delta, double start, double end) {
        return start + delta * (end - start);
    }

    /** lerp(float) */
    public static float m_14179_(float delta, float start, float end) {
        return start + delta * (end - start);
    }

    /** ceil */
    public static int m_14165_(double v) {
        return (int) Math.ceil(v);
    }

    /** wrapDegrees */
    public static float m_14177_(float degrees) {
        float f = degrees % 360.0F;
        if (f >= 180.0F) {
            f -= 360.0F;
        }
        if (f < -180.0F) {
            f += 360.0F;
        }
        return f;
    }

    /** rotLerp: lerp of angles along the shorter way */
    public static float m_14189_(float delta, float start, float end) {
        return start + delta * m_14177_(end - start);
    }
}
