/*
 * Shows a ring of options around the screen centre while a key is held, and reports the chosen one
 * when the key is released. The constructor fixes an equal slice angle per option. Each tick
 * advances an 8-tick opening animation and calls m_7379_ once the held key is up. m_7379_ maps the
 * mouse angle to a slice and passes that option to the callback, falling back to the first option
 * on a quick tap in the centre. m_88315_ reuses the same mapping to colour the hovered slice,
 * draws slices and labels only as far as the animation has swept, and builds each slice from many
 * thin quads.
 */
package gq.arcstudio.bnmsr.client.gui.screens;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix4f;
import org.lwjgl.glfw.GLFW;

public class CircularOptionsOverlay extends Screen {
    private static final float MAX_CIRCLE_SIZE = 250;
    /**
     * Target arc width per quad in radians, 180/25920 = 1/144. drawPieArc divides each span by
     * this, so a quarter circle (about 1.571) gives roughly 226 quads.
     */
    private static final float PRECISION = 180 / 25920f;

    protected final List<CircularOptionsInterface> options;
    protected final ItemStack stack;
    protected final Consumer<CircularOptionsInterface> onSelected;
    protected final InputConstants.Key heldKey;
    protected final int selectedColor;
    protected double sliceAngle;
    protected double currentMouseX, currentMouseY;
    protected int animationTick = 0;
    private static final int ANIMATION_DURATION = 8;

    /**
     * Needed if the options list changes after construction, since sliceAngle is otherwise
     * computed only in the constructor. An empty list gives 0, which makes getSelectedOption
     * return -1.
     */
    public void recalculateSliceAngle() {
        this.sliceAngle = options.isEmpty() ? 0 : (2 * Math.PI / options.size());
    }

    public CircularOptionsOverlay(List<CircularOptionsInterface> options, ItemStack stack, Consumer<CircularOptionsInterface> onSelected, InputConstants.Key heldKey, int selectedColor) {
        super(Component.m_237119_());
        this.options = options;
        this.stack = stack;
        this.onSelected = onSelected;
        this.heldKey = heldKey;
        this.selectedColor = selectedColor;
        this.sliceAngle = options.isEmpty() ? 0 : (2 * Math.PI / options.size());
    }

    /**
     * Measures from straight up, increasing clockwise on screen: above the centre gives 0, right
     * π/2, below π, left 3π/2. The result lies in [0, 2π) and matches the sin/cos layout
     * drawPieArc uses.
     */
    private double getMouseAngle() {
        double dx = this.currentMouseX - (double) this.f_96543_ / 2;
        double dy = this.currentMouseY - (double) this.f_96544_ / 2;
        double mouseAngle = Math.atan2(dy, dx) + Math.PI / 2;
        if (mouseAngle < 0) mouseAngle += 2 * Math.PI;
        return mouseAngle;
    }

    protected int getSelectedOption(float circleSize) {
        double dx = this.currentMouseX - (double) this.f_96543_ / 2;
        double dy = this.currentMouseY - (double) this.f_96544_ / 2;

        // A point inside a third of circleSize counts as no selection. With the 125 radius both
        // callers pass, this dead zone equals the ring's inner edge at about 41.7.
        if (Math.sqrt(dx * dx + dy * dy) < circleSize / 3) return -1;

        double mouseAngle = getMouseAngle();
        if (sliceAngle == 0) return -1;

        // For example, four options give slices of π/2, so a mouse to the right (π/2) selects
        // index 1. The clamp keeps a rounded result at 2π inside the list.
        int idx = (int) (mouseAngle / sliceAngle);
        if (idx >= options.size())
            idx = options.size() - 1;

        return idx;
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    public boolean m_6913_() {
        return false;
    }

    @Override
    public void m_86600_() {
        super.m_86600_();

        // The counter stops at ANIMATION_DURATION, so render progress never passes 1 from ticks
        // alone.
        if (animationTick < ANIMATION_DURATION) {
            animationTick++;
        }

        if (!isKeyDown(this.heldKey))
            this.m_7379_();
    }

    private boolean isKeyDown(InputConstants.Key key) {
        long window = Minecraft.m_91087_().m_91268_().m_85439_();
        // Mouse-button bindings are polled through GLFW's mouse-button query; every other key type
        // goes through InputConstants.
        if (key.m_84868_() == InputConstants.Type.MOUSE) {
            return GLFW.glfwGetMouseButton(window, key.m_84873_()) == GLFW.GLFW_PRESS;
        }
        return InputConstants.m_84830_(window, key.m_84873_());
    }

    @Override
    public void m_7379_() {
        int option = getSelectedOption(MAX_CIRCLE_SIZE / 2);

        if (option != -1 && option < options.size()) {
            this.onSelected.accept(options.get(option));
        } else if (animationTick < ANIMATION_DURATION - 3 && !options.isEmpty()) {
            handleQuickPress();
        }

        super.m_7379_();
    }

    protected void handleQuickPress() {
        this.onSelected.accept(options.get(0));
    }

    @Override
    public void m_94757_(double x, double y) {
        super.m_94757_(x, y);
        this.currentMouseX = x;
        this.currentMouseY = y;
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.currentMouseX = mouseX;
        this.currentMouseY = mouseY;

        float progress = animationTick + partialTick;
        progress = progress / ANIMATION_DURATION;

        if (progress > 1.0f) progress = 1.0f;

        // Ease-out curve p(2 - p): halfway through the time (p = 0.5) the ring is already 0.75
        // swept, which is 1.5π.
        float easeOut = progress * (2.0f - progress);

        // Angle swept so far by the opening animation
        double currentAngle = easeOut * 2.0f * Math.PI;

        float radius = MAX_CIRCLE_SIZE / 2;
        int selectedOption = getSelectedOption(radius);

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(GameRenderer::m_172811_);
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
        RenderSystem.disableCull();
        RenderSystem.disableDepthTest();

        Tesselator tesselator = Tesselator.m_85913_();
        BufferBuilder bufferBuilder = tesselator.m_85915_();
        // A single QUADS batch holds every slice; drawPieArc only appends vertices, and the batch
        // is drawn once after the loop.
        bufferBuilder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
        Matrix4f matrix4f = guiGraphics.m_280168_().m_85850_().m_252922_();

        float startRadius = radius / 3f;

        for (int i = 0; i < options.size(); i++) {
            double angle1 = i * sliceAngle;
            double angle2 = (i + 1) * sliceAngle;

            // Slices starting past the swept angle are skipped, and the one in progress is cut at
            // currentAngle. At 1.5π with four slices, slices 0 to 2 draw fully and slice 3 gets
            // zero span, which drawPieArc discards.
            if (angle1 > currentAngle) continue;

            int sliceColor = (i == selectedOption) ? options.get(i).color() : options.get(i).unselectedColor();

            drawPieArc(
                    bufferBuilder, matrix4f,
                    (float) f_96543_ / 2, (float) f_96544_ / 2,
                    0, startRadius, radius, angle1, Math.min(angle2, currentAngle),
                    sliceColor
            );
        }

        tesselator.m_85914_();
        RenderSystem.enableCull();
        RenderSystem.enableDepthTest();
        RenderSystem.disableBlend();

        for (int i = 0; i < options.size(); i++) {
            double midAngle = (i + 0.5) * sliceAngle;

            // A label appears only once the sweep passes its slice's middle, and sits midway
            // between the inner and outer radius (about 83.3 with the 125 radius).
            if (midAngle > currentAngle) continue;

            float textRadius = (startRadius + radius) / 2;
            float textX = (float) f_96543_ / 2 + (float) (textRadius * Math.sin(midAngle));
            float textY = (float) f_96544_ / 2 - (float) (textRadius * Math.cos(midAngle));

            Component translatableComponent = Component.m_237115_(options.get(i).translationKey());
            String text = translatableComponent.getString();

            if (text.contains("\n")) {
                String[] lines = text.split("\n");
                // Multi-line labels shift up by (lines - 1) line heights, so their last line sits
                // where a single-line label would, 15 above textY.
                int startY = (int) textY - 15 - (lines.length - 1) * (this.f_96547_.f_92714_);

                for (int j = 0; j < lines.length; j++) {
                    guiGraphics.m_280137_(this.f_96547_, lines[j], (int) textX, startY + j * (this.f_96547_.f_92714_), 0xFFFFFF);
                }
            } else {
                guiGraphics.m_280653_(this.f_96547_, translatableComponent, (int) textX, (int) textY - 15, 0xFFFFFF);
            }

            ItemStack icon = options.get(i).icon();
            if (!icon.m_41619_()) {
                guiGraphics.m_280480_(icon, (int) textX - 8, (int) textY - 2);
            }
        }
    }

    protected void drawPieArc(BufferBuilder bufferBuilder, Matrix4f matrix4f, float centerX, float centerY, float z, float startRadius, float endRadius,
                              double startAngle, double endAngle, int color) {
        double angleSpan = endAngle - startAngle;
        if (angleSpan <= 0) return;

        int segments = Math.max(1, Mth.m_14165_(angleSpan / PRECISION));
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;
        // Alpha is fixed at 150 whatever the colour's top byte holds; only its red, green and blue
        // bytes are used.
        int a = 150;
        double segmentAngle = angleSpan / segments;

        for (int i = 0; i < segments; i++) {
            double currentStartAngle = startAngle + i * segmentAngle;
            double currentEndAngle = startAngle + (i + 1) * segmentAngle;

            float x1_start = centerX + startRadius * (float) Math.sin(currentStartAngle);
            float y1_start = centerY - startRadius * (float) Math.cos(currentStartAngle);
            float x2_start = centerX + endRadius * (float) Math.sin(currentStartAngle);
            float y2_start = centerY - endRadius * (float) Math.cos(currentStartAngle);
            float x2_end = centerX + endRadius * (float) Math.sin(currentEndAngle);
            float y2_end = centerY - endRadius * (float) Math.cos(currentEndAngle);
            float x1_end = centerX + startRadius * (float) Math.sin(currentEndAngle);
            float y1_end = centerY - startRadius * (float) Math.cos(currentEndAngle);

            // Each segment is one quad (outer start, inner start, inner end, outer end), four
            // vertices to match the QUADS mode the caller began.
            bufferBuilder.m_252986_(matrix4f, x2_start, y2_start, z).m_6122_(r, g, b, a).m_5752_();
            bufferBuilder.m_252986_(matrix4f, x1_start, y1_start, z).m_6122_(r, g, b, a).m_5752_();
            bufferBuilder.m_252986_(matrix4f, x1_end, y1_end, z).m_6122_(r, g, b, a).m_5752_();
            bufferBuilder.m_252986_(matrix4f, x2_end, y2_end, z).m_6122_(r, g, b, a).m_5752_();
        }
    }
}
