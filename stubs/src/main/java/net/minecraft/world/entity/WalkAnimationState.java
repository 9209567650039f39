// Stand-in for Minecraft's WalkAnimationState (net.minecraft.world.entity): limb swing speed and position.
package net.minecraft.world.entity;

public class WalkAnimationState {
    private float speed;
    private float position;

    /** speed(partialTick) */
    public float m_267711_(float partialTick) {
        return speed;
    }

    /** position(partialTick) */
    public float m_267590_(float partialTick) {
        return position;
    }
}
