// Stand-in for Minecraft's Mob (net.minecraft.world.entity).
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/**
 * This adds nothing here: there are no AI goals and no navigation.
 */
public class Mob extends LivingEntity {
    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }
}
