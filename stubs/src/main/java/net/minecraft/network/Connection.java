// Stand-in for Minecraft's Connection (net.minecraft.network): one end of the in-memory link; the server's end knows its player.
package net.minecraft.network;

import net.minecraft.server.level.ServerPlayer;

public class Connection {
    private final ServerPlayer player;

    public Connection() {
        this(null);
    }

    public Connection(ServerPlayer player) {
        this.player = player;
    }

    /** the server player at the other end, if known */
    public ServerPlayer standInPlayer() {
        return player;
    }
}
