// Stand-in for Minecraft's PlayerList (net.minecraft.server.players): the players on the server.
package net.minecraft.server.players;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps joined players in a copy-on-write list with no way to remove them, and finds them by
 * scanning.
 */
public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new CopyOnWriteArrayList<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    /** getPlayers */
    public List<ServerPlayer> m_11314_() {
        return players;
    }

    /** getPlayer(uuid) */
    public ServerPlayer m_11259_(UUID uuid) {
        for (ServerPlayer p : players) {
            if (p.m_20148_().equals(uuid)) {
                return p;
            }
        }
        return null;
    }

    /** getPlayerByName */
    public ServerPlayer m_11255_(String name) {
        for (ServerPlayer p : players) {
            if (p.m_6302_().equalsIgnoreCase(name)) {
                return p;
            }
        }
        return null;
    }

    /** adds a joined player */
    public void standInAdd(ServerPlayer player) {
        players.add(player);
    }
}
