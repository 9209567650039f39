/*
 * Turns inter-mod messages into BnmsrRegistry entries, either in the IMC phase through process or
 * later through processPendingMessages. Both feed the same processAll loop. handle normalises the
 * method name, reads the payload once and dispatches on the name. It returns true only for
 * definitions, and processAll combines those results so a batch triggers at most one client sync.
 */
package gq.arcstudio.bnmsr.api.imc;

import gq.arcstudio.bnmsr.integration.BnmsrIntegration;

import java.util.Iterator;
import java.util.Locale;
import java.util.function.BiConsumer;
import java.util.stream.Stream;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.fml.InterModComms;
import net.minecraftforge.fml.event.lifecycle.InterModProcessEvent;

/**
 * Takes the IMC messages other mods send to bnmsr_integration. Each message registers one definition
 * (the definition object or its toCompoundTag form) or one BiConsumer&lt;Player, CompoundTag&gt; listener,
 * without syncing; one syncToAllClients follows when a definition was registered. A failing message is
 * logged with its sender and skipped.
 */
public final class IMCMessageProcessor {
    /** The accepted IMC methods. Case is ignored and the "register_" prefix may be left out. */
    public static final String PREFIX = "register_";
    /**
     * These are the normalised forms that handle compares against after lowercasing and adding the
     * prefix.
     */
    public static final String MIRACULOUS = "register_miraculous";
    public static final String WEAPON = "register_weapon";
    public static final String KWAMI = "register_kwami";
    public static final String WEAPON_SWITCH_LISTENER = "register_weapon_switch_listener";
    public static final String MIRACULOUS_SELECTED_LISTENER = "register_miraculous_selected_listener";
    public static final String KWAMI_TOGGLED_LISTENER = "register_kwami_toggled_listener";

    /**
     * Private constructor: only the static methods are used.
     */
    private IMCMessageProcessor() {
    }

    /** Mod bus, InterModProcessEvent. */
    public static void process(InterModProcessEvent event) {
        processAll(event.getIMCStream());
    }

    /** Messages sent after the IMC phase stay queued for this mod; taken on each login (cheap when none). */
    public static void processPendingMessages() {
        processAll(InterModComms.getMessages(BnmsrIntegration.MOD_ID));
    }

    private static void processAll(Stream<InterModComms.IMCMessage> messages) {
        boolean registered = false;
        try {
            Iterator<InterModComms.IMCMessage> it = messages.iterator();
            while (it.hasNext()) {
                // Uses |= rather than a short-circuit OR, so handle still runs for every message
                // after the first registration.
                registered |= handle(it.next());
            }
        } catch (RuntimeException e) {
            // This catch only sees failures from the stream itself, because handle catches its
            // own. Definitions registered before the failure are still synced, since the check
            // comes after the try.
            BnmsrIntegration.LOGGER.error("Reading IMC messages failed", e);
        }
        if (registered) {
            BnmsrRegistry.syncToAllClients();
        }
    }

    /** Returns true when a definition was registered. */
    private static boolean handle(InterModComms.IMCMessage message) {
        // A null method becomes "", which turns into "register_" and falls to the default warning.
        String method = message.method() == null ? "" : message.method().toLowerCase(Locale.ROOT);
        try {
            Object payload = message.messageSupplier().get();
            // For example, "Weapon" becomes "register_weapon" and "REGISTER_KWAMI" becomes
            // "register_kwami". A name already starting with the lowercase prefix is used as it
            // is.
            switch (method.startsWith(PREFIX) ? method : PREFIX + method) {
                case MIRACULOUS -> {
                    // A CompoundTag payload is parsed. Any other payload is cast, so a wrong type
                    // throws ClassCastException, and a null payload throws at getId. Both are
                    // caught and logged below.
                    MiraculousDefinition def = payload instanceof CompoundTag tag ? MiraculousDefinition.fromCompoundTag(tag) : (MiraculousDefinition) payload;
                    // An empty id is rejected with a warning. A null id throws inside hasId and is
                    // logged as a failure.
                    if (!hasId(def.getId(), message)) return false;
                    BnmsrRegistry.registerMiraculous(def, false);
                }
                case WEAPON -> {
                    WeaponDefinition def = payload instanceof CompoundTag tag ? WeaponDefinition.fromCompoundTag(tag) : (WeaponDefinition) payload;
                    if (!hasId(def.getId(), message)) return false;
                    BnmsrRegistry.registerWeapon(def, false);
                }
                case KWAMI -> {
                    KwamiDefinition def = payload instanceof CompoundTag tag ? KwamiDefinition.fromCompoundTag(tag) : (KwamiDefinition) payload;
                    if (!hasId(def.getId(), message)) return false;
                    BnmsrRegistry.registerKwami(def, false);
                }
                case WEAPON_SWITCH_LISTENER -> {
                    BnmsrRegistry.registerWeaponSwitchListener(listener(payload));
                    // Listeners return false, so registering one never triggers a sync.
                    return false;
                }
                case MIRACULOUS_SELECTED_LISTENER -> {
                    BnmsrRegistry.registerMiraculousSelectedListener(listener(payload));
                    return false;
                }
                case KWAMI_TOGGLED_LISTENER -> {
                    BnmsrRegistry.registerKwamiToggledListener(listener(payload));
                    return false;
                }
                default -> {
                    BnmsrIntegration.LOGGER.warn("Unknown IMC method {} from {}", message.method(), message.senderModId());
                    return false;
                }
            }
            // Reached only by the three definition cases.
            return true;
        } catch (Exception e) {
            // Logs only the exception's toString, not its stack trace.
            BnmsrIntegration.LOGGER.error("IMC {} from {} failed: {}", method, message.senderModId(), e.toString());
            return false;
        }
    }

    private static boolean hasId(String id, InterModComms.IMCMessage message) {
        if (!id.isEmpty()) return true;
        BnmsrIntegration.LOGGER.warn("IMC {} from {} has no id", message.method(), message.senderModId());
        return false;
    }

    @SuppressWarnings("unchecked")
    private static BiConsumer<Player, CompoundTag> listener(Object payload) {
        // Null is rejected here. The unchecked cast checks only that the payload is a BiConsumer,
        // so wrong type arguments show up only when the listener is called.
        if (payload == null) throw new NullPointerException("listener");
        return (BiConsumer<Player, CompoundTag>) payload;
    }
}
