/*
 * Resolves a kwami id given by another mod and reads or sets whether that kwami is hidden for a
 * player. Each entry point normalizes the id the same way and asks findBuiltinKwami for a built-in
 * KwamiType. Built-ins are routed to KwamiManager or to the player's persistent data. Any other id
 * goes to IntegrationKwamiManager as a custom kwami.
 */
package gq.arcstudio.bnmsr.api.imc;

import gq.arcstudio.bnmsr.api.kwami.KwamiType;
import gq.arcstudio.bnmsr.integration.util.IntegrationKwamiManager;
import gq.arcstudio.bnmsr.util.KwamiManager;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public final class BnmsrAPI {
    private BnmsrAPI() {}

    public static void setKwamiHidden(Player player, String kwamiId, boolean hidden) {
        if (player == null || kwamiId == null || kwamiId.isBlank()) return;
        
        // Normalization trims, lowercases, turns each run of characters outside a-z, 0-9 and
        // underscore into one underscore, then strips edge underscores, so " Mei Shi! " becomes
        // "mei_shi".
        String normalizedId = kwamiId.trim().toLowerCase().replaceAll("[^a-z0-9_]+", "_").replaceAll("^_+|_+$", "");
        KwamiType builtin = findBuiltinKwami(normalizedId);
        
        if (builtin != null) {
            if (player instanceof ServerPlayer serverPlayer) {
                KwamiManager.setKwamiVisibility(serverPlayer, builtin, hidden);
            } else {
                // Players that are not a ServerPlayer skip KwamiManager, and the flag goes to
                // their persistent data under "bnmsr_hidden_" plus the built-in id.
                player.getPersistentData().m_128379_("bnmsr_hidden_" + builtin.getId(), hidden);
            }
        } else {
            IntegrationKwamiManager.setCustomKwamiHidden(player, normalizedId, hidden);
        }
    }

    public static boolean isKwamiHidden(Player player, String kwamiId) {
        if (player == null || kwamiId == null || kwamiId.isBlank()) return false;
        
        String normalizedId = kwamiId.trim().toLowerCase().replaceAll("[^a-z0-9_]+", "_").replaceAll("^_+|_+$", "");
        KwamiType builtin = findBuiltinKwami(normalizedId);
        
        if (builtin != null) {
            // Reading has no ServerPlayer split, so every player with a built-in kwami is answered
            // by KwamiManager.
            return KwamiManager.isHidden(player, builtin);
        }
        return IntegrationKwamiManager.isCustomKwamiHidden(player, normalizedId);
    }

    public static KwamiType findBuiltinKwami(String kwamiId) {
        if (kwamiId == null || kwamiId.isBlank()) return null;
        
        String normalizedId = kwamiId.trim().toLowerCase().replaceAll("[^a-z0-9_]+", "_").replaceAll("^_+|_+$", "");
        // The id is matched against each KwamiType's id and constant name, ignoring case, before
        // the species aliases below are tried. Normalizing is repeated here so direct callers get
        // the same handling as the methods above.
        for (KwamiType type : KwamiType.values()) {
            if (type.getId().equalsIgnoreCase(normalizedId) || type.name().equalsIgnoreCase(normalizedId)) {
                return type;
            }
        }
        
        return switch (normalizedId) {
            case "butterfly" -> KwamiType.NOOROO;
            case "ladybug" -> KwamiType.TIKKI;
            case "cat" -> KwamiType.PLAGG;
            case "fox" -> KwamiType.TRIXX;
            case "turtle" -> KwamiType.WAYZZ;
            case "wolf" -> KwamiType.LUUNA;
            case "lion", "mei_shi" -> KwamiType.MEI_SHI;
            case "toad" -> KwamiType.CROAAK;
            case "bee" -> KwamiType.POLLEN;
            case "peacock" -> KwamiType.DUUSU;
            case "snake" -> KwamiType.SASS;
            case "spider" -> KwamiType.WEXX;
            default -> null;
        };
    }
}
