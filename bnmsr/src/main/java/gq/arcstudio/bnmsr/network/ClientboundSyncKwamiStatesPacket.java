/*
 * Sends the client kwami states keyed by string, each state being three flags: sad, hidden and
 * cosmic. The map is written and read entry by entry, with no generic map helper. On receipt, the
 * decoded map is passed to BnmsrClientPacketHandler.handleSyncKwamiStates on the main thread.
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

public class ClientboundSyncKwamiStatesPacket {
    private final Map<String, KwamiState> states;

    public ClientboundSyncKwamiStatesPacket(Map<String, KwamiState> states) {
        this.states = states;
    }

    public static void encode(ClientboundSyncKwamiStatesPacket msg, FriendlyByteBuf buf) {
        // The wire layout is the entry count through m_130130_, then for each entry the key
        // followed by the booleans sad, hidden, cosmic. Decode reads back in exactly that order,
        // so adding a field means changing both methods together. For example, two entries become
        // a count of 2 followed by two groups of key plus three booleans.
        buf.m_130130_(msg.states.size());
        for (Map.Entry<String, KwamiState> entry : msg.states.entrySet()) {
            buf.m_130070_(entry.getKey());
            buf.writeBoolean(entry.getValue().sad());
            buf.writeBoolean(entry.getValue().hidden());
            buf.writeBoolean(entry.getValue().cosmic());
        }
    }

    public static ClientboundSyncKwamiStatesPacket decode(FriendlyByteBuf buf) {
        int size = buf.m_130242_();
        // The map is sized from the received count. A count of 0 gives an empty map and skips the
        // loop. For a repeated key, put keeps the later entry.
        Map<String, KwamiState> states = new HashMap<>(size);
        for (int i = 0; i < size; i++) {
            String key = buf.m_130277_();
            boolean sad = buf.readBoolean();
            boolean hidden = buf.readBoolean();
            boolean cosmic = buf.readBoolean();
            states.put(key, new KwamiState(sad, hidden, cosmic));
        }
        return new ClientboundSyncKwamiStatesPacket(states);
    }

    public static void handle(ClientboundSyncKwamiStatesPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> BnmsrClientPacketHandler.handleSyncKwamiStates(msg.states)));
        ctx.get().setPacketHandled(true);
    }

    /**
     * Returns the same map the packet holds, not a copy.
     */
    public Map<String, KwamiState> getStates() {
        return states;
    }

    public record KwamiState(boolean sad, boolean hidden, boolean cosmic) {}
}
