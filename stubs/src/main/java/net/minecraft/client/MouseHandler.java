// Stand-in for Minecraft's MouseHandler (net.minecraft.client): the pointer position set by the stand-in input.
package net.minecraft.client;

public class MouseHandler {
    private double x;
    private double y;

    public double m_91589_() {
        return x;
    }

    public double m_91594_() {
        return y;
    }

    // Moves the pointer and tells the open screen, as the game's cursor callback does.
    public void standInMove(double x, double y) {
        this.x = x;
        this.y = y;
        Minecraft mc = Minecraft.m_91087_();
        if (mc != null && mc.f_91080_ != null) {
            mc.f_91080_.m_94757_(x, y);
        }
    }
}
