// Stand-in for Minecraft's GameRenderer (net.minecraft.client.renderer): owns the main camera and the hand renderer; shaders are names only.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;

public class GameRenderer {
    private static final ShaderInstance POSITION_COLOR = new ShaderInstance();
    private final Camera f_109054_ = new Camera();
    public final ItemInHandRenderer f_109055_;

    public GameRenderer(Minecraft minecraft) {
        this.f_109055_ = new ItemInHandRenderer(minecraft);
    }

    public static ShaderInstance m_172811_() {
        return POSITION_COLOR;
    }

    public Camera m_109153_() {
        return f_109054_;
    }
}
