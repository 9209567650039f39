/*
 * Pushes server variables to the client as string-to-string pairs. The client applies them through
 * BnmsrClientPacketHandler.handleSyncServerVars on the main thread. Unlike
 * ClientboundOpenConfigPacket, it carries no flag and opens no screen; it sends only the map,
 * using the same pair of map calls.
 */
package gq.arcstudio.bnmsr.network;

import gq.arcstudio.bnmsr.client.BnmsrClientPacketHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public record ClientboundSyncServerVarsPacket(Map<String, String> serverVars) {
    public static void encode(ClientboundSyncServerVarsPacket msg, FriendlyByteBuf buf) {
        buf.m_236831_(msg.serverVars, FriendlyByteBuf::m_130070_, FriendlyByteBuf::m_130070_);
    }

    public static ClientboundSyncServerVarsPacket decode(FriendlyByteBuf buf) {
        // Each decoded packet gets its own new HashMap, so the client handler never receives a map
        // shared with another packet.
        Map<String, String> vars = buf.m_236841_(HashMap::new, FriendlyByteBuf::m_130277_, FriendlyByteBuf::m_130277_);
        return new ClientboundSyncServerVarsPacket(vars);
    }

    public static void handle(ClientboundSyncServerVarsPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> BnmsrClientPacketHandler.handleSyncServerVars(msg.serverVars)));
        ctx.get().setPacketHandled(true);
    }
}
