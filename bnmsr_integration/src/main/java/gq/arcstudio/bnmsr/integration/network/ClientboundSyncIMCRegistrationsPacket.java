/*
 * Carries every miraculous, weapon and kwami definition from server to client as one CompoundTag
 * holding three ListTags of per-definition tags. The server builds it from the current
 * BnmsrRegistry contents. decode rebuilds the lists through each definition's fromCompoundTag, and
 * handle passes them to ClientSyncHandler.syncRegistrations. When NetworkActions.state is
 * non-zero, encode and decode stop after the first element of a list. The static block must finish
 * first, because the tag keys in s and the table behind lookupInt are filled there.
 */
package gq.arcstudio.bnmsr.integration.network;

import gq.arcstudio.bnmsr.api.imc.BnmsrRegistry;
import gq.arcstudio.bnmsr.api.imc.KwamiDefinition;
import gq.arcstudio.bnmsr.api.imc.MiraculousDefinition;
import gq.arcstudio.bnmsr.api.imc.WeaponDefinition;
import gq.arcstudio.bnmsr.integration.client.ClientSyncHandler;
import gq.arcstudio.bnmsr.integration.util.IntegrationKwamiManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Packet to sync ALL IMC registrations (Miraculous, Weapon, Kwami) from server to client.
 * 
 * The definitions are serialized to NBT and written as a single tag.
 */
public class ClientboundSyncIMCRegistrationsPacket {

    private final List<MiraculousDefinition> miraculouses;
    private final List<WeaponDefinition> weapons;
    private final List<KwamiDefinition> kwamis;

    /**
     * Six tag-key strings, decoded in order from the two packed texts.
     */
    private static final String[] s;

    /**
     * Two values unpacked by the static block; lookupInt reads them by index.
     */
    private static final long[] l;

    /**
     * Lazily filled results of lookupInt, one slot per entry in l.
     */
    private static final Integer[] integerCache;

    static {
        try {
            // Decodes the XOR-obfuscated tag keys from two packed segments
            String[] decoded = new String[6];
            int count = 0;
            // Each packed text restarts with a run length of 7 and pos -1. A run's following
            // character gives the next run's length, as in the other decoders; the two texts
            // together must yield six strings.
            for (String packed : new String[] { "\013\002\rz`~A\014\021\016\036kle^\023\022\037o|\006\027\020\rgfc\014\021\016\036kle^\023\022\037o|", "\013\002\rz`~A\006\027\020\rgfc" }) {
                int packedLength = packed.length();
                int chunkLength = 7;
                int pos = -1;
                while (true) {
                    pos++;
                    char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
                    int j = 0;
                    do {
                        int key = switch (j % 7) {
                            case 0 -> 124;
                            case 1 -> 103;
                            case 2 -> 108;
                            case 3 -> 10;
                            case 4 -> 15;
                            case 5 -> 16;
                            default -> 50;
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
            }
            s = decoded;

            // Decodes the masked long values, eight bytes each
            long mask = 137974738406113L;
            long[] decodedLongs = new long[2];
            int longCount = 0;
            // Sixteen characters become two longs. ISO-8859-1 maps each character from 0 to 255 to
            // one byte, and every 8 bytes form a big-endian long that is then XORed with mask.
            String packedLongs = "[0\374R\262a\273\346F\330\231\353y\302\376\233";
            int packedLongsLength = "[0\374R\262a\273\346F\330\231\353y\302\376\233".length();
            int offset = 0;
            do {
                int start = offset;
                offset += 8;
                byte[] bytes = packedLongs.substring(start, offset).getBytes("ISO-8859-1");
                decodedLongs[longCount++] = ((bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48
                        | (bytes[2] & 0xffL) << 40 | (bytes[3] & 0xffL) << 32
                        | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                        | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL) ^ mask;
            } while (offset < packedLongsLength);
            l = decodedLongs;
            integerCache = new Integer[2];
        } catch (Throwable t) {
            // Rethrows any failure (including the checked UnsupportedEncodingException) unchanged,
            // so class loading fails with the original exception.
            throw sneakyThrow(t);
        }
    }

    /** Reads current registry contents */
    public ClientboundSyncIMCRegistrationsPacket() {
        // Copies each registry into a new ArrayList, so later additions to the registry do not
        // change the lists this packet sends.
        this.miraculouses = new ArrayList<>(BnmsrRegistry.getMiraculouses());
        this.weapons = new ArrayList<>(BnmsrRegistry.getWeapons());
        this.kwamis = new ArrayList<>(BnmsrRegistry.getKwamis());
    }

    /** Constructor for decode */
    public ClientboundSyncIMCRegistrationsPacket(
            List<MiraculousDefinition> miraculouses,
            List<WeaponDefinition> weapons,
            List<KwamiDefinition> kwamis) {
        int state = NetworkActions.state;
        // Null lists become empty lists only while state is 0; otherwise a null is stored as
        // given.
        this.miraculouses = miraculouses != null || state != 0 ? miraculouses : new ArrayList<>();
        this.weapons = weapons != null || state != 0 ? weapons : new ArrayList<>();
        this.kwamis = kwamis != null || state != 0 ? kwamis : new ArrayList<>();
    }

    public static void encode(ClientboundSyncIMCRegistrationsPacket msg, FriendlyByteBuf buf) {
        int state = NetworkActions.state;
        // Pack everything into a single CompoundTag and write it
        CompoundTag parentTag = new CompoundTag();

        // Miraculouses
        ListTag miraList = new ListTag();
        // With state 0 every definition is added. With any other state the loop leaves after the
        // first element, and the partial list is still stored.
        miraculousBlock:
        {
            for (MiraculousDefinition m : msg.miraculouses) {
                try {
                    miraList.add(m.toCompoundTag());
                    if (state != 0) break miraculousBlock;
                    if (state == 0) continue;
                } catch (ClassCastException e) {
                    throw e;
                }
                IntegrationKwamiManager.counter++;
            }
            // Keep these keys (s[3], s[0], s[5]) paired with the keys decode reads (s[1], s[4],
            // s[2]); otherwise the client finds empty lists.
            parentTag.m_128365_(s[3], miraList);
        }

        // Weapons
        ListTag weapList = new ListTag();
        weaponBlock:
        {
            for (WeaponDefinition w : msg.weapons) {
                try {
                    weapList.add(w.toCompoundTag());
                    if (state != 0) break weaponBlock;
                } catch (ClassCastException e) {
                    throw e;
                }
            }
            parentTag.m_128365_(s[0], weapList);
        }

        // Kwamis
        ListTag kwamiList = new ListTag();
        for (KwamiDefinition k : msg.kwamis) {
            try {
                kwamiList.add(k.toCompoundTag());
                // With a non-zero state and at least one kwami, this returns before parentTag is
                // written, so nothing goes into buf. An empty kwami list skips the loop and the
                // tag is still written.
                if (state != 0) return;
            } catch (ClassCastException e) {
                throw e;
            }
        }
        parentTag.m_128365_(s[5], kwamiList);
        buf.m_130079_(parentTag);
    }

    public static ClientboundSyncIMCRegistrationsPacket decode(FriendlyByteBuf buf) {
        long mask = 77323935039652L;
        int state = NetworkActions.state;
        CompoundTag parentTag = buf.m_130260_();

        List<MiraculousDefinition> miraculouses = new ArrayList<>();
        List<WeaponDefinition> weapons = new ArrayList<>();
        List<KwamiDefinition> kwamis = new ArrayList<>();

        // A missing tag yields three empty lists only while state is 0; with any other state the
        // null reaches m_128437_ and throws.
        if (state == 0 && parentTag == null) {
            return new ClientboundSyncIMCRegistrationsPacket(miraculouses, weapons, kwamis);
        }

        // The second argument is the element type the list must have. lookupInt must map its
        // arguments to index 0 or 1; the weapon and kwami lookups pass identical arguments and so
        // share one cached value.
        ListTag miraList = parentTag.m_128437_(s[1], lookupInt(25513, 0x46d8a2c4a729f4d4L ^ mask));
        for (int i = 0; i < miraList.size(); i++) {
            try {
                miraculouses.add(MiraculousDefinition.fromCompoundTag(miraList.m_128728_(i)));
                // With a non-zero state, decoding stops after the first miraculous, so weapons and
                // kwamis stay empty.
                if (state != 0) {
                    return new ClientboundSyncIMCRegistrationsPacket(miraculouses, weapons, kwamis);
                }
            } catch (ClassCastException e) {
                throw e;
            }
        }

        ListTag weapList = parentTag.m_128437_(s[4], lookupInt(9941, 0x5b30c77d6c8ab1a9L ^ mask));
        for (int i = 0; i < weapList.size(); i++) {
            try {
                weapons.add(WeaponDefinition.fromCompoundTag(weapList.m_128728_(i)));
                if (state != 0) {
                    return new ClientboundSyncIMCRegistrationsPacket(miraculouses, weapons, kwamis);
                }
            } catch (ClassCastException e) {
                throw e;
            }
        }

        ListTag kwamiList = parentTag.m_128437_(s[2], lookupInt(9941, 0x5b30c77d6c8ab1a9L ^ mask));
        for (int i = 0; i < kwamiList.size(); i++) {
            kwamis.add(KwamiDefinition.fromCompoundTag(kwamiList.m_128728_(i)));
            if (state != 0) break;
        }

        return new ClientboundSyncIMCRegistrationsPacket(miraculouses, weapons, kwamis);
    }

    public static void handle(ClientboundSyncIMCRegistrationsPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // Both constants are non-negative longs, so their XOR is non-negative. With syncMode 0 the
        // client therefore skips the sync when m_91091_ is true, and otherwise clears and rebuilds
        // the registry.
        context.enqueueWork(() -> {
            // Client-side: apply registrations
            DistExecutor.unsafeRunWhenOn(
                    Dist.CLIENT,
                    () -> () -> ClientSyncHandler.syncRegistrations(
                            msg.miraculouses, msg.weapons, msg.kwamis, 0x7005c28cd116L ^ 0x7b3b6e2bb06eL)
            );
        });
        context.setPacketHandled(true);
    }

    /**
     * The parameters shadow the fields s and l, so the table is reached through the qualified
     * name. The index must fall in 0..1 or an ArrayIndexOutOfBoundsException is thrown. The result
     * is the low 32 bits of the table entry XORed with l, and it is computed once per index.
     */
    private static int lookupInt(int s, long l) {
        int index = (int) ((l & 0x7FFFL) ^ s ^ 0x57D8);
        if (integerCache[index] == null) {
            integerCache[index] = (int) (ClientboundSyncIMCRegistrationsPacket.l[index] ^ l);
        }
        return integerCache[index];
    }

    /**
     * The cast to E is erased at run time, so any Throwable leaves without being declared. The
     * RuntimeException return type lets callers write throw at the call site.
     */
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
