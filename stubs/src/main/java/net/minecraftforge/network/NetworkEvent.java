// Stand-in for Forge's NetworkEvent (net.minecraftforge.network): its Context is what a packet handler gets (sender, work queue).
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

public class NetworkEvent extends Event {
    public static class Context {
        private final ServerPlayer sender;

        public Context(NetworkDirection direction, ServerPlayer sender) {
            this.sender = sender;
        }

        /** The sending player for serverbound packets, null for clientbound ones. */
        public ServerPlayer getSender() {
            return sender;
        }

        /** Runs the work at once (client and server share this thread). */
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            work.run();
            return CompletableFuture.completedFuture(null);
        }

        public void setPacketHandled(boolean packetHandled) {
        }
    }
}
