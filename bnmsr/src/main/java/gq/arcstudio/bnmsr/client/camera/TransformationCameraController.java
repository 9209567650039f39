/*
 * Runs a short client-side cinematic camera sequence for the local player. start saves the current
 * camera type, switches to third-person back view and fixes a starting yaw. onClientTick counts
 * end-phase ticks and puts the saved type back once the duration passes. Meanwhile external camera
 * code calls apply each frame to orbit the camera through the callbacks it passes in. All state is
 * static and shared, so only one sequence runs at a time, and apply does nothing until start has
 * set it active.
 */
package gq.arcstudio.bnmsr.client.camera;

import gq.arcstudio.bnmsr.api.vars.BnmsrVariableManager;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "bnmsr", value = Dist.CLIENT)
public class TransformationCameraController {

    private static final int TRANSFORMATION_CAMERA_DURATION_TICKS = 35;

    /**
     * start refuses to run while active is true, so savedCameraType cannot be overwritten before
     * restoreCamera puts it back.
     */
    private static boolean active = false;
    private static int tickCount = 0;
    private static float baseYaw = 0.0F;
    private static CameraType savedCameraType = null;

    public static boolean isActive() {
        return active;
    }

    public static void start(Player player) {
        if (!BnmsrVariableManager.isCinematicTransformationEnabled()) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        if (player == null || minecraft.f_91074_ != player || active) {
            return;
        }

        active = true;
        tickCount = 0;
        savedCameraType = minecraft.f_91066_.m_92176_();
        // The orbit starts half a turn (180 degrees) from the player's own angle.
        baseYaw = player.m_146908_() + 180.0F;
        minecraft.f_91066_.m_92157_(CameraType.THIRD_PERSON_BACK);
    }

    public static void restoreCamera() {
        if (!active) {
            return;
        }

        active = false;
        tickCount = 0;
        Minecraft minecraft = Minecraft.m_91087_();
        if (savedCameraType != null) {
            minecraft.f_91066_.m_92157_(savedCameraType);
        }
        savedCameraType = null;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !active) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        // If either of these Minecraft references is null, the sequence ends at once and the saved
        // camera type is restored.
        if (minecraft.f_91074_ == null || minecraft.f_91073_ == null) {
            restoreCamera();
            return;
        }

        // Only end-phase ticks count, so tickCount rises once per client tick and the sequence
        // ends on the 36th, when it first exceeds 35.
        tickCount++;
        if (tickCount > TRANSFORMATION_CAMERA_DURATION_TICKS) {
            restoreCamera();
        }
    }

    // Orbits the camera one full turn around the entity while easing pitch and height.
    public static void apply(
            RotationSetter rotationSetter,
            PositionSetter positionSetter,
            Mover mover,
            ZoomGetter zoomGetter,
            Entity entity,
            float partialTick
    ) {
        if (!active || entity == null) {
            return;
        }

        // For example, tickCount 17 with partialTick 0.5 gives progress 0.5 and yaw baseYaw + 180.
        // Progress clamps at 1 from tick 35 on, so the orbit finishes exactly one full turn from
        // baseYaw.
        float progress = Math.min(1.0F, (tickCount + partialTick) / TRANSFORMATION_CAMERA_DURATION_TICKS);
        float yaw = baseYaw + progress * 360.0F;
        float arc = 0.5F * (1.0F - Mth.m_14089_(progress * (float) Math.PI));
        float pitch = Mth.m_14179_(arc, 35.0F, -22.0F);
        double heightOffset = Mth.m_14139_(arc, entity.m_20192_() * 0.85D, entity.m_20192_() * 0.55D);

        positionSetter.setPosition(
                Mth.m_14139_(partialTick, entity.f_19854_, entity.m_20185_()),
                Mth.m_14139_(partialTick, entity.f_19855_, entity.m_20186_()) + heightOffset,
                Mth.m_14139_(partialTick, entity.f_19856_, entity.m_20189_())
        );

        rotationSetter.setRotation(yaw, pitch);
        // Backs the camera away along its forward axis by whatever distance the zoom callback
        // returns for a requested 3.5.
        mover.move(-zoomGetter.getZoom(3.5D), 0.0D, 0.0D);
    }

    public interface RotationSetter {
        void setRotation(float yaw, float pitch);
    }

    public interface PositionSetter {
        void setPosition(double x, double y, double z);
    }

    public interface Mover {
        void move(double forward, double strafe, double vertical);
    }

    public interface ZoomGetter {
        double getZoom(double current);
    }
}
