/*
 * Lets a client ask the server to set a named server-side variable to a string value. handle
 * rejects senders below permission level 2 with a translated message and ignores names that are
 * unknown or not server side. Otherwise it stores the value and broadcasts every server global
 * variable to all clients. Changing kwamiAlwaysFed also calls syncKwamiStates for each player in
 * the list iterated below.
 */
package gq.arcstudio.bnmsr.network;

import gq.arcstudio.bnmsr.api.vars.BnmsrVariable;
import gq.arcstudio.bnmsr.api.vars.BnmsrVariableManager;
import gq.arcstudio.bnmsr.api.vars.BnmsrVariableRegistry;
import gq.arcstudio.bnmsr.util.KwamiManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public record ServerboundUpdateServerVarPacket(String varName, String value) {

    public static void encode(ServerboundUpdateServerVarPacket msg, FriendlyByteBuf buf) {
        buf.m_130070_(msg.varName);
        buf.m_130070_(msg.value);
    }

    public static ServerboundUpdateServerVarPacket decode(FriendlyByteBuf buf) {
        // decode reads the two strings in the order encode wrote them: name first, then value.
        return new ServerboundUpdateServerVarPacket(buf.m_130277_(), buf.m_130277_());
    }

    public static void handle(ServerboundUpdateServerVarPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer sender = ctx.get().getSender();
            if (sender == null) return;

            // Only operators (permission level 2) may change server variables
            if (!sender.m_20310_(2)) {
                sender.m_213846_(Component.m_237115_("commands.bnmsr.error.no_permission"));
                return;
            }

            // An unknown name gives null here, and the packet is then dropped with no reply to the
            // sender.
            BnmsrVariable variable = BnmsrVariableRegistry.get(msg.varName).orElse(null);
            if (variable != null && variable.isServerSide()) {
                BnmsrVariableManager.set(null, msg.varName, msg.value, false);

                // The whole set of server global variables is sent to every client, not just the
                // changed one, so all clients get the current values in one packet.
                BnmsrPacketHandler.INSTANCE.send(
                        PacketDistributor.ALL.noArg(),
                        new ClientboundSyncServerVarsPacket(BnmsrVariableManager.getServerGlobalVars())
                );

                // Only this variable name triggers the extra per-player kwami sync, which runs
                // after the broadcast.
                if ("kwamiAlwaysFed".equals(msg.varName)) {
                    for (ServerPlayer p : sender.f_8924_.m_6846_().m_11314_()) {
                        KwamiManager.syncKwamiStates(p);
                    }
                }
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
