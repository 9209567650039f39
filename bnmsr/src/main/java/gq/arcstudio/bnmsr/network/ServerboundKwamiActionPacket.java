/*
 * Carries a kwami action from the client, optionally naming one KwamiType, and applies it on the
 * server through KwamiManager for the sending player. TOGGLE and FEED act only on a named type the
 * player has equipped. SHOW_ALL and HIDE_ALL ignore the type, and FEED_ALL walks every KwamiType.
 * After the switch, KwamiManager.syncKwamiStates is called for the player whether or not anything
 * changed.
 */
package gq.arcstudio.bnmsr.network;

import gq.arcstudio.bnmsr.api.kwami.KwamiType;
import gq.arcstudio.bnmsr.util.KwamiManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class ServerboundKwamiActionPacket {
    public enum Action {
        TOGGLE, SHOW_ALL, HIDE_ALL, FEED, FEED_ALL
    }

    private final Action action;
    private final KwamiType kwamiType;

    public ServerboundKwamiActionPacket(Action action, KwamiType kwamiType) {
        this.action = action;
        this.kwamiType = kwamiType;
    }

    public static void encode(ServerboundKwamiActionPacket msg, FriendlyByteBuf buf) {
        // A presence flag comes before the optional type, so a null type is sent as one false
        // boolean with no enum after it. Decode reads the flag before deciding whether to read an
        // enum, so the order must match.
        buf.m_130068_(msg.action);
        buf.writeBoolean(msg.kwamiType != null);
        if (msg.kwamiType != null) buf.m_130068_(msg.kwamiType);
    }

    public static ServerboundKwamiActionPacket decode(FriendlyByteBuf buf) {
        Action action = buf.m_130066_(Action.class);
        KwamiType type = buf.readBoolean() ? buf.m_130066_(KwamiType.class) : null;
        return new ServerboundKwamiActionPacket(action, type);
    }

    public static void handle(ServerboundKwamiActionPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            switch (msg.action) {
                case TOGGLE -> {
                    // A missing or unequipped type makes TOGGLE do nothing, though the sync after
                    // the switch still runs.
                    if (msg.kwamiType != null && KwamiManager.isEquipped(player, msg.kwamiType)) {
                        KwamiManager.toggleKwami(player, msg.kwamiType);
                    }
                }
                case SHOW_ALL -> KwamiManager.showAll(player);
                case HIDE_ALL -> KwamiManager.hideAll(player);
                case FEED -> {
                    if (msg.kwamiType != null && KwamiManager.isEquipped(player, msg.kwamiType)) {
                        KwamiManager.feedKwami(player, msg.kwamiType);
                    }
                }
                case FEED_ALL -> {
                    for (KwamiType type : KwamiType.values()) {
                        // Only kwamis that are both equipped and sad are fed. For example, with
                        // three equipped of which one is sad, exactly one feedKwami call is made.
                        if (KwamiManager.isEquipped(player, type) && KwamiManager.isSad(player, type)) {
                            KwamiManager.feedKwami(player, type);
                        }
                    }
                }
            }
            KwamiManager.syncKwamiStates(player);
        });
        ctx.get().setPacketHandled(true);
    }
}
