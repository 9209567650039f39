// Stand-in for Minecraft's ServerLevel (net.minecraft.server.level): the server's level; what it adds is mirrored to the client level.
package net.minecraft.server.level;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the level's entities and copies each added or removed non-player entity onto the client
 * level, in place of the game's network entity sync.
 */
public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    @Override
    public MinecraftServer m_7654_() {
        return server;
    }

    /** players */
    @Override
    public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity e : entities) {
            if (e instanceof ServerPlayer p) {
                players.add(p);
            }
        }
        return players;
    }

    @Override
    public boolean m_7967_(Entity entity) {
        if (!super.m_7967_(entity)) {
            return false;
        }
        if (!(entity instanceof Player)) {
            ClientLevel.standInMirror(entity);
        }
        return true;
    }

    @Override
    public void standInEntityRemoved(Entity entity) {
        super.standInEntityRemoved(entity);
        if (!(entity instanceof Player)) {
            ClientLevel.standInUnmirror(entity.m_19879_());
        }
    }

    /** ticks every entity once */
    public void standInTick() {
        for (Entity e : new ArrayList<>(entities)) {
            if (!e.m_213877_()) {
                e.m_8119_();
            }
        }
    }
}
