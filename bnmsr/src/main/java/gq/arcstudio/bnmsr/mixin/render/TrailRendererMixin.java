/*
 * Draws every trail held by TrailManager in one pass and cancels TrailRenderer.renderAllTrails at
 * its head. The trail map, and each trail's positions and brightness, are copied while holding
 * their locks, so drawing works on snapshots. Blend, cull and depth state is set once and the pose
 * stack is shifted by the camera position. Each trail becomes its own triangle strip submitted
 * through the shared Tesselator, and a finally block pops the pose stack and restores the state
 * whatever fails inside.
 */
package gq.arcstudio.bnmsr.mixin.render;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.mcreator.nastyasmiraclestonesmod.TrailData;
import net.mcreator.nastyasmiraclestonesmod.TrailManager;
import net.mcreator.nastyasmiraclestonesmod.TrailRenderer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Replaces {@link TrailRenderer#renderAllTrails}: all trails are snapshotted
 * and drawn as triangle strips with the GL state set up once for all of them.
 */
@Pseudo
@Mixin(value = TrailRenderer.class, remap = false)
public class TrailRendererMixin {
    /**
     * Cancelling first means every early return below also skips the target's own code.
     */
    @Inject(method = "renderAllTrails", at = @At("HEAD"), cancellable = true)
    private static void bnmsr$onRenderAllTrails(PoseStack poseStack, float partialTicks, CallbackInfo ci) {
        // Replaced body; always cancel so the original code never runs.
        ci.cancel();

        Minecraft mc = Minecraft.m_91087_();
        // Nothing is drawn while f_91074_ or f_91073_ is null on the client, or while trails are
        // disabled.
        if (mc.f_91074_ == null || mc.f_91073_ == null || !TrailRenderer.isTrailsEnabled(mc))
            return;

        List<TrailData> trails;
        try {
            Map<?, TrailData> trailsMap = TrailManager.getInstance().getAllTrails();
            if (trailsMap == null)
                return;
            if (trailsMap.isEmpty())
                return;
            // The values are copied while holding the map's monitor. A
            // ConcurrentModificationException or NullPointerException during the lookup or the
            // copy ends the frame with no trails drawn.
            synchronized (trailsMap) {
                trails = new ArrayList<>(trailsMap.values());
            }
        } catch (java.util.ConcurrentModificationException | NullPointerException ignored) {
            return;
        }

        Vec3 camera = mc.f_91063_.m_109153_().m_90583_();

        // Set GL state once for all trails
        RenderSystem.enableBlend();
        // SRC_ALPHA with ONE blends additively, so overlapping trails brighten instead of covering
        // each other. With depth writes off but depth testing on, trails are hidden behind scene
        // geometry but never hide one another.
        RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE);
        RenderSystem.disableCull();
        RenderSystem.depthMask(false);
        RenderSystem.enableDepthTest();
        RenderSystem.setShader(GameRenderer::m_172811_);

        Tesselator tesselator = Tesselator.m_85913_();
        BufferBuilder buffer = tesselator.m_85915_();

        poseStack.m_85836_();
        try {
            // Subtracting the camera position lets vertices be given in world coordinates; the
            // matrix is read after the translation, so every vertex includes it.
            poseStack.m_85837_(-camera.f_82479_, -camera.f_82480_, -camera.f_82481_);
            org.joml.Matrix4f matrix4f = poseStack.m_85850_().m_252922_();

            for (TrailData data : trails) {
                if (data == null || data.isEmpty())
                    continue;

                // Snapshot positions and brightness under the trail's lock
                Vec3[] positionsArray;
                Float[] brightnessArray;
                try {
                    synchronized (data) {
                        positionsArray = data.getPositions().toArray(new Vec3[0]);
                        brightnessArray = data.getBrightnessValues().toArray(new Float[0]);
                    }
                } catch (Throwable t) {
                    // A trail whose lists fail to copy is skipped, and the remaining trails still
                    // draw.
                    continue;
                }

                int size = positionsArray.length;
                // Fewer than two points give no segment to draw.
                if (size < 2)
                    continue;

                int trailColor = data.getColor();
                // The low three bytes hold red, green and blue, and the top byte is ignored:
                // 0xFF8040 gives r 1.0, g 128/255 ≈ 0.502 and b 64/255 ≈ 0.251.
                final float trailR = ((trailColor >> 16) & 0xFF) / 255.0f;
                final float trailG = ((trailColor >> 8) & 0xFF) / 255.0f;
                final float trailB = (trailColor & 0xFF) / 255.0f;
                float trailWidth = TrailManager.getStartWidth();

                // Each trail starts its own strip, so strips of different trails are never joined.
                buffer.m_166779_(VertexFormat.Mode.TRIANGLE_STRIP, DefaultVertexFormat.f_85815_);
                boolean open = true;
                try {
                    for (int i = 0; i < size - 1; i++) {

                        Vec3 pos1 = positionsArray[i];
                        Vec3 pos2 = positionsArray[i + 1];

                        if (pos1 == null || pos2 == null) {
                            // A null point ends the strip early; the closing zero-alpha vertex is
                            // then not emitted, and the vertices gathered so far are still
                            // submitted.
                            break;
                        }

                        // Progress runs from 0 to (size-2)/(size-1). With size 5 that is 0, 0.25,
                        // 0.5, 0.75, so width and alpha shrink linearly and reach zero only at the
                        // closing vertex below.
                        float progress = (float) i / (size - 1);

                        // Per-point brightness, full brightness when missing
                        float rawBrightness = (i < brightnessArray.length && brightnessArray[i] != null) ? brightnessArray[i] : 1.0f;
                        // Brightness scales the base colour and is clamped at 1: a channel of 0.8
                        // with brightness 1.5 gives 1.2, which becomes 1.0.
                        float r = Math.min(1.0f, trailR * rawBrightness);
                        float g = Math.min(1.0f, trailG * rawBrightness);
                        float b = Math.min(1.0f, trailB * rawBrightness);

                        float currentWidth = trailWidth * (1.0f - progress);

                        Vec3 direction = pos2.m_82546_(pos1);
                        if (direction.m_82556_() < 0.0001) {
                            // Segments shorter than 0.01 add no vertices, which also avoids
                            // normalizing a near-zero vector.
                            continue;
                        }

                        // A direction whose unit |y| is above 0.99 uses the X axis, since crossing
                        // near-parallel vectors would degenerate.
                        Vec3 up = Math.abs(direction.m_82541_().f_82480_) > 0.99 ? new Vec3(1, 0, 0) : new Vec3(0, 1, 0).m_82537_(direction).m_82541_();
                        Vec3 right = direction.m_82537_(up).m_82541_().m_82490_(currentWidth * 0.5f);

                        // The two vertices sit at plus and minus half the width along up, and both
                        // are shifted by right.
                        Vec3 offset1 = up.m_82490_(currentWidth * 0.5f).m_82549_(right);
                        Vec3 offset2 = up.m_82490_(-currentWidth * 0.5f).m_82549_(right);

                        // Alpha starts at the constant and falls linearly with progress; the
                        // clamps keep it within 0 to 1.
                        float pointAlpha = 0.63529414F * (1.0f - progress);
                        if (pointAlpha > 1.0F)
                            pointAlpha = 1.0F;
                        if (pointAlpha < 0.0F)
                            pointAlpha = 0.0F;

                        // Both vertices are offset from pos1; pos2 only sets the direction, except that
                        // the last segment closes at pos2, where width and alpha reach zero.
                        Vec3 worldPos1 = pos1.m_82549_(offset1);
                        Vec3 worldPos2 = pos1.m_82549_(offset2);

                        buffer.m_252986_(matrix4f, (float) worldPos1.f_82479_, (float) worldPos1.f_82480_, (float) worldPos1.f_82481_).m_85950_(r, g, b, pointAlpha).m_5752_();

                        buffer.m_252986_(matrix4f, (float) worldPos2.f_82479_, (float) worldPos2.f_82480_, (float) worldPos2.f_82481_).m_85950_(r, g, b, pointAlpha).m_5752_();
                        if (i == size - 2)
                            buffer.m_252986_(matrix4f, (float) pos2.f_82479_, (float) pos2.f_82480_, (float) pos2.f_82481_).m_85950_(r, g, b, 0.0F).m_5752_();
                    }

                    // open is cleared only after tesselator.m_85914_() returns, so the catch calls
                    // buffer.m_85730_() only for a strip that was never submitted.
                    tesselator.m_85914_();
                    open = false;
                } catch (Throwable ignored) {
                    if (open) {
                        try {
                            buffer.m_85730_();
                        } catch (Throwable ignored2) {
                        }
                    }
                }
            }
        } finally {
            // Pops the camera translation pushed above, even when a trail throws.
            poseStack.m_85849_();

            // Restore GL state to the defaults Minecraft expects in its own render pipeline
            RenderSystem.defaultBlendFunc();
            // Cull, blend and depth writes are switched back so later rendering does not inherit
            // the trail settings.
            RenderSystem.enableCull();
            RenderSystem.disableBlend();
            RenderSystem.depthMask(true);
        }
    }
}
