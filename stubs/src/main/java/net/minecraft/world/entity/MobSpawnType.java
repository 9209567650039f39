// Stand-in for Minecraft's MobSpawnType (net.minecraft.world.entity): why an entity was spawned.
package net.minecraft.world.entity;

public enum MobSpawnType {
    NATURAL, COMMAND, SPAWN_EGG, MOB_SUMMONED, EVENT
}
