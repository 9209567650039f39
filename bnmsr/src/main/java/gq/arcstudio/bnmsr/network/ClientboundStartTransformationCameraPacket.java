/*
 * Server-to-client signal with no payload that starts the transformation camera. On arrival,
 * handle queues BnmsrClientPacketHandler.handleStartTransformationCamera for the main thread, runs
 * it only on the client side, and marks the packet handled.
 */
package gq.arcstudio.bnmsr.network;

import gq.arcstudio.bnmsr.client.BnmsrClientPacketHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class ClientboundStartTransformationCameraPacket {

    /**
     * Encodes nothing; decode reads nothing, so the packet's arrival is the whole message.
     */
    public static void encode(ClientboundStartTransformationCameraPacket msg, FriendlyByteBuf buf) {}

    public static ClientboundStartTransformationCameraPacket decode(FriendlyByteBuf buf) {
        return new ClientboundStartTransformationCameraPacket();
    }

    public static void handle(ClientboundStartTransformationCameraPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // enqueueWork moves the call off the network thread, and DistExecutor limits it to the
        // client side.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> BnmsrClientPacketHandler.handleStartTransformationCamera()));
        ctx.get().setPacketHandled(true);
    }
}
