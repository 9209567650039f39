/*
 * Carries no data; the client sends it to have the server call KwamiManager.syncKwamiStates for
 * the sending player. Encode writes nothing and decode returns a new empty instance, so the packet
 * body is empty on the wire.
 */
package gq.arcstudio.bnmsr.network;

import gq.arcstudio.bnmsr.util.KwamiManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class ServerboundRequestKwamiStatesPacket {

    public static void encode(ServerboundRequestKwamiStatesPacket msg, FriendlyByteBuf buf) {}

    public static ServerboundRequestKwamiStatesPacket decode(FriendlyByteBuf buf) {
        return new ServerboundRequestKwamiStatesPacket();
    }

    public static void handle(ServerboundRequestKwamiStatesPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // When there is no sending player, the sync is skipped.
            if (player != null) {
                KwamiManager.syncKwamiStates(player);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
