/*
 * Client-only static helpers that the sync packets call once their work reaches the main thread.
 * setCustomKwamiState stores a kwami's hidden and sad flags as booleans in the local player's
 * persistent data, under keys built from the two prefixes in s plus the kwami id.
 * syncRegistrations may clear BnmsrRegistry first, depending on syncMode and the seed's sign, and
 * then re-registers the packet's definitions: miraculouses first, then weapons, then kwamis. The
 * static block fills s when the class loads, before either method can use it.
 */
package gq.arcstudio.bnmsr.integration.client;

import gq.arcstudio.bnmsr.api.imc.BnmsrRegistry;
import gq.arcstudio.bnmsr.api.imc.KwamiDefinition;
import gq.arcstudio.bnmsr.api.imc.MiraculousDefinition;
import gq.arcstudio.bnmsr.api.imc.WeaponDefinition;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Client-side handlers for custom IMC registrations synced from server
 */
@OnlyIn(Dist.CLIENT)
public class ClientSyncHandler {

    /**
     * When 0, syncRegistrations skips the sync if seed is non-negative and m_91091_ is true, and
     * otherwise clears the registry before registering. Any other value never clears and returns
     * only when seed is negative.
     */
    public static int syncMode = 0;

    /**
     * Two strings built by the static block, used as key prefixes: s[0] for the hidden flag and
     * s[1] for the sad flag.
     */
    private static final String[] s;

    static {
        // Decodes the XOR-obfuscated persistent data key prefixes
        String[] decoded = new String[2];
        // Each pass XORs a run of chunkLength characters with a key that cycles every 7 positions,
        // then stores the result. The character just after the run gives the length of the next
        // run, and pos++ then skips over it. decoded has room for exactly two results, so the
        // packed text must hold two runs or an ArrayIndexOutOfBoundsException ends class loading.
        int count = 0;
        String packed = "fXl\027TxumRe\001Hx\nfXl\027TxneR^";
        int packedLength = "fXl\027TxumRe\001Hx\nfXl\027TxneR^".length();
        int chunkLength = 13;
        int pos = -1;
        while (true) {
            pos++;
            char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
            int j = 0;
            do {
                int key = switch (j % 7) {
                    case 0 -> 4;
                    case 1 -> 54;
                    case 2 -> 1;
                    case 3 -> 100;
                    case 4 -> 38;
                    case 5 -> 39;
                    default -> 29;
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
        s = decoded;
    }

    public static void setCustomKwamiState(String kwamiId, boolean hidden, long seed, boolean sad) {
        Minecraft mc = Minecraft.m_91087_();
        try{
            // Returns without storing anything when there is no f_91074_ or the id is empty. A
            // null kwamiId throws NullPointerException here.
            if (mc.f_91074_ == null || kwamiId.isEmpty()) return;
            // Store as player persistent data for the integration mod
            mc.f_91074_.getPersistentData().m_128379_(s[0] + kwamiId, hidden);
            mc.f_91074_.getPersistentData().m_128379_(s[1] + kwamiId, sad);
        }catch (ClassCastException e){
          throw e;
        }

    }

    /**
     * Re-apply all registrations from the sync packet.
     */
    public static void syncRegistrations(List miraculouses, List weapons, List kwamis, long seed) {
        Minecraft mc = Minecraft.m_91087_();
        boolean isSP = mc.m_91091_();
        try{
            if (syncMode == 0) {
                // Example: with syncMode 0, seed 5 and isSP true, nothing changes. With seed 5 and
                // isSP false, the registry is cleared and rebuilt from the lists.
                if (seed >= 0 && isSP) return;
                BnmsrRegistry.clearRegistrations();
            } else if (seed < 0) {
                return;
            }
        }catch (ClassCastException e){
            throw e;
        }

        // The lists are raw, so any element of another type throws ClassCastException. That stops
        // the remaining registrations, and the entries already registered stay in place.
        for (Object o1 : miraculouses) {
            MiraculousDefinition m = (MiraculousDefinition) o1;
            try {
                BnmsrRegistry.registerMiraculous(m, false);
            }catch (ClassCastException e){
                throw e;
            }
        }
        for (Object o : weapons) {
            WeaponDefinition w = (WeaponDefinition) o;
            try {
                BnmsrRegistry.registerWeapon(w, false);
            }catch (ClassCastException e){
                throw e;
            }
        }
        for (Object o2 : kwamis) {
            KwamiDefinition k = (KwamiDefinition) o2;
            BnmsrRegistry.registerKwami(k, false);
        }
    }

}
