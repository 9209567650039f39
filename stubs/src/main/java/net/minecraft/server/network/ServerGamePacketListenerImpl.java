// Stand-in for Minecraft's ServerGamePacketListenerImpl (net.minecraft.server.network): holds the player's connection.
package net.minecraft.server.network;

import net.minecraft.network.Connection;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    /** connection */
    public final Connection f_9742_;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.f_9742_ = new Connection(player);
    }
}
