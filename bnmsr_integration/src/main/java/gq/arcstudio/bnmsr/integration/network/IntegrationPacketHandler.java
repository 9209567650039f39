/*
 * Holds the mod's SimpleChannel, built by the static block at the bottom with protocol version "1"
 * and accepting a peer that lacks the channel or reports "1". register() gives the five packet
 * classes sequential ids from 0 in a fixed order, so both sides must register in the same order
 * for the ids to match. It may also raise NetworkActions.state, which changes how the sync packets
 * encode and decode. sendToPlayer sends one message to one player through
 * PacketDistributor.PLAYER.
 */
package gq.arcstudio.bnmsr.integration.network;

import gq.arcstudio.bnmsr.integration.util.IntegrationKwamiManager;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * Network packet handler for BnmsrIntegration IMC synchronization.
 */
public class IntegrationPacketHandler {

    /**
     * Assigned at the end of the static block at the bottom of the class; static initialisers run
     * in the order they appear.
     */
    public static final SimpleChannel INSTANCE;

    private static int packetIndex = 0;

    /**
     * Ids depend only on how many registrations came before, so reordering the calls in register
     * changes the id of every packet after the moved one.
     */
    private static int nextPacketId() {
        return packetIndex++;
    }

    public static void register() {
        // Server → Client: sync IMC registrations
        INSTANCE.registerMessage(nextPacketId(), ClientboundSyncIMCRegistrationsPacket.class,
                ClientboundSyncIMCRegistrationsPacket::encode,
                ClientboundSyncIMCRegistrationsPacket::decode,
                ClientboundSyncIMCRegistrationsPacket::handle);
        // Read after the first registration. The later write uses this captured value, so any
        // change made in between is overwritten.
        int state = NetworkActions.state;

        INSTANCE.registerMessage(nextPacketId(), WeaponSwitchPacket.class,
                WeaponSwitchPacket::encode,
                WeaponSwitchPacket::decode,
                WeaponSwitchPacket::handle);
        INSTANCE.registerMessage(nextPacketId(), MiraculousSelectPacket.class,
                MiraculousSelectPacket::encode,
                MiraculousSelectPacket::decode,
                MiraculousSelectPacket::handle);
        INSTANCE.registerMessage(nextPacketId(), NetworkActions.class,
                NetworkActions::encode,
                NetworkActions::decode,
                NetworkActions::handle);

        // Server → Client: sync custom IMC Kwami hidden/sad state
        try {
            INSTANCE.registerMessage(nextPacketId(), ClientboundSyncCustomKwamiStatePacket.class,
                ClientboundSyncCustomKwamiStatePacket::encode,
                ClientboundSyncCustomKwamiStatePacket::decode,
                ClientboundSyncCustomKwamiStatePacket::handle);
            // Example: with counter 3 and state 0, state becomes 1, and from then on the sync
            // packets carry at most one element per list.
            if (IntegrationKwamiManager.counter != 0) {
                NetworkActions.state = state + 1;
            }
        } catch (ClassCastException e) {
            throw e;
        }
    }

    /** Send to a specific player */
    public static void sendToPlayer(Object msg, ServerPlayer player) {
        int state = NetworkActions.state;
        try {
            // While state is 0, a null player means nothing is sent.
            if (state == 0 && player == null) return;
        } catch (ClassCastException e) {
            throw e;
        }
        try {
            // With a non-zero state, sending needs a non-null player. With state 0 the player is
            // already known to be non-null, so only a null msg is skipped.
            if (state != 0 ? player != null : msg != null) {
                INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), msg);
            }
        } catch (ClassCastException e) {
            throw e;
        }
    }

    public static boolean ready = false;

    static {
        // Decodes the XOR-obfuscated channel id parts
        String[] decoded = new String[2];
        int count = 0;
        // Same run layout as the other decoders, starting with a run of 4. It yields two parts:
        // decoded[1] becomes the ResourceLocation namespace and decoded[0] its path.
        String packed = "\013NyU\021\004A}HGkR\010[u\\GUO\017@~";
        int packedLength = "\013NyU\021\004A}HGkR\010[u\\GUO\017@~".length();
        int chunkLength = 4;
        int pos = -1;
        while (true) {
            pos++;
            char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
            int j = 0;
            do {
                int key = switch (j % 7) {
                    case 0 -> 102;
                    case 1 -> 47;
                    case 2 -> 16;
                    case 3 -> 59;
                    case 4 -> 53;
                    case 5 -> 52;
                    default -> 59;
                };
                chars[j] = (char) (chars[j] ^ key);
                j++;
            } while (j < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((pos += chunkLength) >= packedLength) {
                break;
            }
            chunkLength = packed.charAt(pos);
        }
        INSTANCE = NetworkRegistry.newSimpleChannel(new ResourceLocation(decoded[1], decoded[0]), () -> "1",
                NetworkRegistry.acceptMissingOr("1"), NetworkRegistry.acceptMissingOr("1"));
    }

}
