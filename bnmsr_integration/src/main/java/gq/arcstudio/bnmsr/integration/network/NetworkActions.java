/*
 * A client-to-server packet holding an action type and a kwami id. encode writes the enum then the
 * string, and decode reads them in the same order. handle does the work on the server thread for
 * the sending player. TOGGLE and FEED act on the named id. SHOW_ALL, HIDE_ALL and FEED_ALL act on
 * every registered miraculous with a kwami that CuriosItemFinder matches on the player. Each
 * action that takes effect ends by posting a kwami-toggled event with the resulting state.
 */
package gq.arcstudio.bnmsr.integration.network;

import gq.arcstudio.bnmsr.api.imc.BnmsrRegistry;
import gq.arcstudio.bnmsr.api.imc.MiraculousDefinition;
import gq.arcstudio.bnmsr.integration.util.CuriosItemFinder;
import gq.arcstudio.bnmsr.integration.util.IntegrationKwamiManager;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Sent by a client to toggle or feed one custom kwami (kwamiId = miraculous id), or to show, hide or
 * feed every custom kwami the player wears (kwamiId ""); handled on the server for the sending player.
 */
public class NetworkActions {
    public static int state = 0;

    /** Any positive key passes IntegrationKwamiManager's and CuriosItemFinder's checks. */
    private static final long KEY = 1L;

    public enum ActionType { TOGGLE, FEED, SHOW_ALL, HIDE_ALL, FEED_ALL }

    private final ActionType type;
    private final String kwamiId;

    public NetworkActions(ActionType type, String kwamiId) {
        this.type = type;
        // A null id is stored as "", so encode never writes null.
        this.kwamiId = kwamiId != null ? kwamiId : "";
    }

    public static void encode(NetworkActions msg, FriendlyByteBuf buf) {
        // The write order must match decode.
        buf.m_130068_(msg.type);
        buf.m_130070_(msg.kwamiId);
    }

    public static NetworkActions decode(FriendlyByteBuf buf) {
        return new NetworkActions(buf.m_130066_(ActionType.class), buf.m_130277_());
    }

    public static void handle(NetworkActions msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // The work is queued for the main server thread. setPacketHandled below marks the packet
        // handled whether or not that work later applies anything.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // Packets with no sending player are dropped.
            if (player == null || msg.type == null) return;
            if (msg.type == ActionType.TOGGLE || msg.type == ActionType.FEED) {
                apply(player, msg.type, msg.kwamiId);
                return;
            }
            for (MiraculousDefinition def : BnmsrRegistry.getMiraculouses()) {
                // Each matching definition is applied with the packet's own type, so FEED_ALL
                // reaches apply as FEED_ALL.
                if (def.hasKwami() && CuriosItemFinder.findMatchingCurio(player, def, KEY).isPresent()) {
                    apply(player, msg.type, def.getId());
                }
            }
        });
        context.setPacketHandled(true);
    }

    /** Applies one action to one custom kwami and tells the kwami-toggled listeners when it took effect. */
    private static void apply(ServerPlayer player, ActionType type, String id) {
        MiraculousDefinition def = BnmsrRegistry.getMiraculous(id);
        // An unknown id or a miraculous without a kwami is ignored, and no event is posted.
        if (def == null || !def.hasKwami()) return;
        switch (type) {
            case TOGGLE -> IntegrationKwamiManager.toggleCustomKwamiHidden(KEY, player, id);
            case SHOW_ALL -> IntegrationKwamiManager.setCustomKwamiHidden(player, id, false);
            case HIDE_ALL -> IntegrationKwamiManager.setCustomKwamiHidden(player, id, true);
            // The default branch covers FEED and FEED_ALL. A failed feed returns before the event,
            // while toggle, show and hide always post one.
            default -> {
                if (!IntegrationKwamiManager.feedKwami(player, id, KEY)) return;
            }
        }
        // The event carries the id, the action name, the hidden state after the action and the sad
        // flag read from the "bnmsr_sad_<id>" persistent key.
        CompoundTag data = new CompoundTag();
        data.m_128359_("miraculous_id", id);
        data.m_128359_("action", type.name());
        data.m_128379_("hidden", IntegrationKwamiManager.isCustomKwamiHidden(player, id));
        data.m_128379_("sad", player.getPersistentData().m_128471_("bnmsr_sad_" + id));
        BnmsrRegistry.postKwamiToggled(player, data);
    }
}
