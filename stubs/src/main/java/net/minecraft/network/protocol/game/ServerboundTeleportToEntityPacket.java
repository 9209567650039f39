// Stand-in for Minecraft's ServerboundTeleportToEntityPacket (net.minecraft.network.protocol.game): a spectator teleports to an entity.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

import java.util.UUID;

/**
 * Moves a spectator onto the matching entity, searching only its own level; the client player
 * follows.
 */
public class ServerboundTeleportToEntityPacket implements Packet<Object> {
    private final UUID uuid;

    public ServerboundTeleportToEntityPacket(UUID uuid) {
        this.uuid = uuid;
    }

    @Override
    public void standInHandle(ServerPlayer sender) {
        if (!sender.m_5833_()) {
            return;
        }
        for (Entity e : sender.m_284548_().standInEntities()) {
            if (e.m_20148_().equals(uuid)) {
                sender.m_6034_(e.m_20185_(), e.m_20186_(), e.m_20189_());
                if (sender.standInClientPlayer() != null) {
                    sender.standInClientPlayer().m_6034_(e.m_20185_(), e.m_20186_(), e.m_20189_());
                }
                return;
            }
        }
    }
}
