/*
 * Answers a client's config request with a ClientboundOpenConfigPacket sent only to the requesting
 * player. A server-config request requires m_20310_(2) and returns the map from
 * BnmsrVariableManager.getServerGlobalVars. If the check fails, the player gets the
 * commands.bnmsr.error.no_permission message and no packet. A client-config request has no check
 * and is answered with the flag false and an empty map.
 */
package gq.arcstudio.bnmsr.network;

import gq.arcstudio.bnmsr.api.vars.BnmsrVariableManager;

import java.util.HashMap;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public record ServerboundRequestConfigPacket(boolean isServerConfig) {
    public static void encode(ServerboundRequestConfigPacket msg, FriendlyByteBuf buf) {
        buf.writeBoolean(msg.isServerConfig);
    }

    public static ServerboundRequestConfigPacket decode(FriendlyByteBuf buf) {
        return new ServerboundRequestConfigPacket(buf.readBoolean());
    }

    public static void handle(ServerboundRequestConfigPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player != null) {
                if (msg.isServerConfig) {
                    if (player.m_20310_(2)) {
                        // PacketDistributor.PLAYER addresses only this player, so the server
                        // variables go to no other client.
                        BnmsrPacketHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), 
                                new ClientboundOpenConfigPacket(true, BnmsrVariableManager.getServerGlobalVars()));
                    } else {
                        player.m_213846_(Component.m_237115_("commands.bnmsr.error.no_permission"));
                    }
                } else {
                    BnmsrPacketHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), 
                            new ClientboundOpenConfigPacket(false, new HashMap<>()));
                }
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
