/*
 * Carries one kwami key and its hidden and sad flags from server to client. encode and decode use
 * the same order (string, boolean, boolean), and handle queues a call to
 * ClientSyncHandler.setCustomKwamiState on the main thread, on the client only.
 */
package gq.arcstudio.bnmsr.integration.network;

import gq.arcstudio.bnmsr.integration.client.ClientSyncHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Packet to sync a custom IMC Kwami's hidden and sad state from server to client
 */
public class ClientboundSyncCustomKwamiStatePacket {
    
    private final String name;
    private final boolean hidden;
    private final boolean sad;
    
    public ClientboundSyncCustomKwamiStatePacket(String kwamiKey, boolean hidden, boolean sad) {
        // A null key becomes "" only while NetworkActions.state is 0. The client handler then
        // returns early on the empty id; with any other state the null is kept.
        this.name = NetworkActions.state == 0 && kwamiKey == null ? "" : kwamiKey;
        this.hidden = hidden;
        this.sad = sad;
    }
    
    /**
     * The field order here must match the read order in decode, or the booleans will be read from
     * the wrong bytes.
     */
    public static void encode(ClientboundSyncCustomKwamiStatePacket msg, FriendlyByteBuf buf) {
        buf.m_130070_(msg.name);
        buf.writeBoolean(msg.hidden);
        buf.writeBoolean(msg.sad);
    }
    
    public static ClientboundSyncCustomKwamiStatePacket decode(FriendlyByteBuf buf) {
        return new ClientboundSyncCustomKwamiStatePacket(
            buf.m_130277_(),
            buf.readBoolean(),
            buf.readBoolean()
        );
    }
    
    public static void handle(ClientboundSyncCustomKwamiStatePacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            // Client-side handling
            DistExecutor.unsafeRunWhenOn(
                Dist.CLIENT,
                () -> () -> ClientSyncHandler.setCustomKwamiState(msg.name, msg.hidden, 0x5158d46f6b58L ^ 0x68fdb4d619c1L, msg.sad)
            );
        });
        // Marked handled at once; the queued state change runs later on the main thread.
        context.setPacketHandled(true);
    }
}
