/*
 * Carries one command string from server to client, where it is handed to
 * BnmsrClientPacketHandler.handleInvokeCommand. Encode uses m_130070_ and decode uses m_130277_,
 * so the two calls must stay a matched pair.
 */
package gq.arcstudio.bnmsr.network;

import gq.arcstudio.bnmsr.client.BnmsrClientPacketHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public record ClientboundInvokeCommandPacket(String command) {
    public static void encode(ClientboundInvokeCommandPacket msg, FriendlyByteBuf buf) {
        buf.m_130070_(msg.command);
    }

    public static ClientboundInvokeCommandPacket decode(FriendlyByteBuf buf) {
        return new ClientboundInvokeCommandPacket(buf.m_130277_());
    }

    public static void handle(ClientboundInvokeCommandPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The work is deferred onto the main thread, and the DistExecutor check makes it do
        // nothing unless running on a client.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> BnmsrClientPacketHandler.handleInvokeCommand(msg.command)));
        ctx.get().setPacketHandled(true);
    }
}
