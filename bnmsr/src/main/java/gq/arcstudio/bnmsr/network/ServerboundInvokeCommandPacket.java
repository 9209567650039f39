/*
 * Lets a client ask the server to run a command string through BnmsrCommandSystem.invoke as the
 * sending player, in that player's level. Results and errors are echoed back only to players for
 * whom m_20310_(2) holds. Any other player gets no feedback either way.
 */
package gq.arcstudio.bnmsr.network;

import gq.arcstudio.bnmsr.commands.BnmsrCommandSystem;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record ServerboundInvokeCommandPacket(String command) {
    public static void encode(ServerboundInvokeCommandPacket msg, FriendlyByteBuf buf) {
        buf.m_130070_(msg.command);
    }

    public static ServerboundInvokeCommandPacket decode(FriendlyByteBuf buf) {
        return new ServerboundInvokeCommandPacket(buf.m_130277_());
    }

    public static void handle(ServerboundInvokeCommandPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player != null) {
                try {
                    String result = BnmsrCommandSystem.invoke(msg.command, player, player.m_9236_(), false);
                    // A null or empty result prints nothing, so only a non-empty string produces
                    // the Result line.
                    if (result != null && !result.isEmpty() && player.m_20310_(2)) {
                        player.m_5661_(Component.m_237113_("§aResult: §f" + result), false);
                    }
                } catch (Exception e) {
                    if (player.m_20310_(2)) {
                        String msgStr = e.getMessage();
                        // A message starting with commands.bnmsr. is passed whole to m_237115_ as
                        // a key, the same way the config request handler passes
                        // commands.bnmsr.error.no_permission. Any other text is printed literally
                        // after Error, and a null message is printed as unknown.
                        if (msgStr != null && msgStr.startsWith("commands.bnmsr.")) {
                            player.m_5661_(Component.m_237115_(msgStr), false);
                        } else {
                            player.m_5661_(Component.m_237113_("§cError: " + (msgStr != null ? msgStr : "unknown")), false);
                        }
                    }
                }
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
