// Stand-in for Minecraft's Camera (net.minecraft.client): placed at the camera entity's eyes each frame by setup, pulled back when detached.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.phys.Vec3;

public class Camera {
    private boolean f_90560_;
    private Vec3 position = Vec3.f_82478_;
    private float xRot;
    private float yRot;

    public void m_90575_(BlockGetter level, Entity entity, boolean detached, boolean mirrored, float partialTick) {
        this.f_90560_ = detached;
        m_90572_(entity.m_146908_(), entity.m_146909_());
        m_90584_(entity.f_19854_ + (entity.m_20185_() - entity.f_19854_) * partialTick,
                entity.f_19855_ + (entity.m_20186_() - entity.f_19855_) * partialTick + entity.m_20192_(),
                entity.f_19856_ + (entity.m_20189_() - entity.f_19856_) * partialTick);
        if (detached) {
            if (mirrored) {
                m_90572_(yRot + 180.0F, -xRot);
            }
            m_90568_(-m_90566_(4.0D), 0.0D, 0.0D);
        }
    }

    protected void m_90572_(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }

    protected void m_90584_(double x, double y, double z) {
        this.position = new Vec3(x, y, z);
    }

    // No blocks to collide with here: the full distance is free.
    protected double m_90566_(double distance) {
        return distance;
    }

    // Moves along the camera's own axes: dx forward, dy up, dz left.
    protected void m_90568_(double dx, double dy, double dz) {
        double yaw = Math.toRadians(yRot);
        double pitch = Math.toRadians(xRot);
        double fx = -Math.sin(yaw) * Math.cos(pitch);
        double fy = -Math.sin(pitch);
        double fz = Math.cos(yaw) * Math.cos(pitch);
        double lx = Math.cos(yaw);
        double lz = Math.sin(yaw);
        m_90584_(position.f_82479_ + fx * dx + lx * dz, position.f_82480_ + fy * dx + dy, position.f_82481_ + fz * dx + lz * dz);
    }

    public boolean m_90594_() {
        return f_90560_;
    }

    public Vec3 m_90583_() {
        return position;
    }
}
