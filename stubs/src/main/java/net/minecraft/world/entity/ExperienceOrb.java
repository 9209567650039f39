// Stand-in for Minecraft's ExperienceOrb (net.minecraft.world.entity): an orb holding an XP value.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class ExperienceOrb extends Entity {
    private int value;

    ExperienceOrb(EntityType<? extends ExperienceOrb> type, Level level) {
        super(type, level);
    }

    public ExperienceOrb(Level level, double x, double y, double z, int value) {
        this(EntityType.f_20570_, level);
        m_6034_(x, y, z);
        this.value = value;
    }

    /** getValue */
    public int m_20801_() {
        return value;
    }
}
