// Stand-in for Minecraft's Packet (net.minecraft.network.protocol): a vanilla packet, handled in memory.
package net.minecraft.network.protocol;

import net.minecraft.server.level.ServerPlayer;

public interface Packet<T> {
    /** runs the serverbound packet for its sender */
    default void standInHandle(ServerPlayer sender) {
    }
}
