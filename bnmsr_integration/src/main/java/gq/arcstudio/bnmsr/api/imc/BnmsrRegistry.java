/*
 * Keeps static, shared tables of miraculous, weapon and kwami definitions registered by other
 * mods, plus three lists of event listeners, held in concurrent maps and copy-on-write lists.
 * Registration stores a definition under its own id and, unless told otherwise, broadcasts a sync
 * packet to all clients. Lookups by id normalize the key. The find methods scan the stored
 * definitions for one whose item matching accepts a stack. The post methods fan an event tag out
 * to every listener of one kind.
 */
package gq.arcstudio.bnmsr.api.imc;

import gq.arcstudio.bnmsr.Bnmsr;
import gq.arcstudio.bnmsr.integration.network.ClientboundSyncIMCRegistrationsPacket;
import gq.arcstudio.bnmsr.integration.network.IntegrationPacketHandler;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

public class BnmsrRegistry {
    /**
     * Keyed by each definition's getId(), so a second registration with the same id replaces the
     * first. Lookups call normalizeId on the key, so they only find entries whose stored id is
     * already normalized, as KwamiDefinition ids are.
     */
    private static final Map<String, MiraculousDefinition> MIRACULOUSES = new ConcurrentHashMap<>();
    private static final Map<String, WeaponDefinition> WEAPONS = new ConcurrentHashMap<>();
    private static final Map<String, KwamiDefinition> KWAMIS = new ConcurrentHashMap<>();
    
    /**
     * Listener lists allow duplicates, so one listener added twice runs twice per event.
     * Copy-on-write lets a post loop keep iterating over a snapshot while listeners are added.
     */
    private static final List<BiConsumer<Player, CompoundTag>> WEAPON_SWITCH_LISTENERS = new CopyOnWriteArrayList<>();
    private static final List<BiConsumer<Player, CompoundTag>> MIRACULOUS_SELECTED_LISTENERS = new CopyOnWriteArrayList<>();
    private static final List<BiConsumer<Player, CompoundTag>> KWAMI_TOGGLED_LISTENERS = new CopyOnWriteArrayList<>();

    public static void registerMiraculous(MiraculousDefinition definition) {
        registerMiraculous(definition, true);
    }

    /**
     * Passing false skips the broadcast, so a batch of registrations can pass false and then call
     * syncToAllClients once instead of sending one packet per definition. A null definition is
     * ignored and triggers no sync.
     */
    public static void registerMiraculous(MiraculousDefinition definition, boolean triggerSync) {
        if (definition != null) {
            MIRACULOUSES.put(definition.getId(), definition);
            if (triggerSync) {
                syncToAllClients();
            }
        }
    }

    public static void registerWeapon(WeaponDefinition definition) {
        registerWeapon(definition, true);
    }

    public static void registerWeapon(WeaponDefinition definition, boolean triggerSync) {
        if (definition != null) {
            WEAPONS.put(definition.getId(), definition);
            if (triggerSync) {
                syncToAllClients();
            }
        }
    }


    public static void registerKwami(KwamiDefinition definition) {
        registerKwami(definition, true);
    }

    public static void registerKwami(KwamiDefinition definition, boolean triggerSync) {
        if (definition != null) {
            KWAMIS.put(definition.getId(), definition);
            if (triggerSync) {
                syncToAllClients();
            }
        }
    }

    /**
     * Sends only while a current server exists and this runs on its thread. Any Throwable is
     * swallowed, so a register call never fails because of syncing.
     */
    public static void syncToAllClients() {
        try {
            MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
            if (server != null && server.m_18695_()) {
                IntegrationPacketHandler.INSTANCE.send(
                    PacketDistributor.ALL.noArg(),
                    new ClientboundSyncIMCRegistrationsPacket()
                );
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Applies the same rule BnmsrAPI uses inline: null gives "", and "Sea-Turtle " gives
     * "sea_turtle".
     */
    public static String normalizeId(String id) {
        if (id == null) return "";
        return id.trim().toLowerCase().replaceAll("[^a-z0-9_]+", "_").replaceAll("^_+|_+$", "");
    }

    /**
     * Checks a fixed list of species names, not any registry table, so the result does not change
     * with registrations.
     */
    public static boolean isBuiltinMiraculous(String id) {
        if (id == null) return false;
        String normalized = normalizeId(id);
        return normalized.equals("ladybug") || normalized.equals("cat") ||
               normalized.equals("butterfly") || normalized.equals("fox") ||
               normalized.equals("turtle") || normalized.equals("wolf") ||
               normalized.equals("lion") || normalized.equals("toad") ||
               normalized.equals("bee") || normalized.equals("peacock") ||
               normalized.equals("snake") || normalized.equals("spider") ||
               normalized.equals("proceed");
    }

    /**
     * Checks a fixed list of kwami names that accepts both "meishi" and "mei_shi". Species aliases
     * such as "ladybug" return false here, although BnmsrAPI.findBuiltinKwami resolves them.
     */
    public static boolean isBuiltinKwami(String id) {
        if (id == null) return false;
        String normalized = normalizeId(id);
        return normalized.equals("tikki") || normalized.equals("plagg") ||
               normalized.equals("nooroo") || normalized.equals("trixx") ||
               normalized.equals("pollen") || normalized.equals("wayzz") ||
               normalized.equals("duusu") || normalized.equals("sass") ||
               normalized.equals("luuna") || normalized.equals("croaak") ||
               normalized.equals("meishi") || normalized.equals("mei_shi") ||
               normalized.equals("wexx");
    }

    public static MiraculousDefinition getMiraculous(String id) {
        return id != null ? MIRACULOUSES.get(normalizeId(id)) : null;
    }

    public static WeaponDefinition getWeapon(String id) {
        return id != null ? WEAPONS.get(normalizeId(id)) : null;
    }

    public static KwamiDefinition getKwami(String id) {
        return id != null ? KWAMIS.get(normalizeId(id)) : null;
    }

    /**
     * The returned collections are read-only views of the live maps, so they reflect later
     * registrations and clears rather than being a snapshot.
     */
    public static Collection<MiraculousDefinition> getMiraculouses() {
        return Collections.unmodifiableCollection(MIRACULOUSES.values());
    }

    public static Collection<WeaponDefinition> getWeapons() {
        return Collections.unmodifiableCollection(WEAPONS.values());
    }

    public static Collection<KwamiDefinition> getKwamis() {
        return Collections.unmodifiableCollection(KWAMIS.values());
    }

    /**
     * Returns the first definition that accepts both the helmet and the held item. Map iteration
     * order is unspecified, so when several match, which one wins is not fixed. The helmet stack
     * is passed to matchesHelmet as given, even when null.
     */
    public static WeaponDefinition findMatchingWeapon(ItemStack heldItem, ItemStack helmetItem) {
        if (heldItem == null || heldItem.m_41619_()) return null;
        for (WeaponDefinition def : WEAPONS.values()) {
            if (def.matchesHelmet(helmetItem) && def.matchesHeldItem(heldItem)) {
                return def;
            }
        }
        return null;
    }

    /**
     * Works like findMatchingWeapon but ignores the helmet entirely; isRegisteredWeaponItem is
     * built on it.
     */
    public static WeaponDefinition findWeaponByHeldItem(ItemStack stack) {
        if (stack == null || stack.m_41619_()) return null;
        for (WeaponDefinition def : WEAPONS.values()) {
            if (def.matchesHeldItem(stack)) {
                return def;
            }
        }
        return null;
    }

    public static boolean isRegisteredWeaponItem(ItemStack stack) {
        return findWeaponByHeldItem(stack) != null;
    }

    /**
     * The Active, Camo and Any searches differ only in which MiraculousDefinition matcher they
     * call. Each returns the first hit in unspecified order, and null for a null stack or one
     * failing the m_41619_ check.
     */
    public static MiraculousDefinition findMiraculousByActive(ItemStack stack) {
        if (stack == null || stack.m_41619_()) return null;
        for (MiraculousDefinition def : MIRACULOUSES.values()) {
            if (def.matchesActive(stack)) {
                return def;
            }
        }
        return null;
    }

    public static MiraculousDefinition findMiraculousByCamo(ItemStack stack) {
        if (stack == null || stack.m_41619_()) return null;
        for (MiraculousDefinition def : MIRACULOUSES.values()) {
            if (def.matchesCamo(stack)) {
                return def;
            }
        }
        return null;
    }

    public static MiraculousDefinition findMiraculousByAny(ItemStack stack) {
        if (stack == null || stack.m_41619_()) return null;
        for (MiraculousDefinition def : MIRACULOUSES.values()) {
            if (def.matchesAny(stack)) {
                return def;
            }
        }
        return null;
    }

    public static boolean isRegisteredCamo(ItemStack stack) {
        return findMiraculousByCamo(stack) != null;
    }

    public static boolean isRegisteredActive(ItemStack stack) {
        return findMiraculousByActive(stack) != null;
    }

    public static boolean isRegisteredMiraculous(ItemStack stack) {
        return findMiraculousByAny(stack) != null;
    }

    /**
     * Empties the definition tables but keeps listeners. Unlike the register methods it sends no
     * sync packet, so call syncToAllClients to broadcast the change.
     */
    public static void clearRegistrations() {
        MIRACULOUSES.clear();
        WEAPONS.clear();
        KWAMIS.clear();
    }

    /**
     * Also removes every listener, so mods must register them again afterwards to receive events.
     */
    public static void clearAll() {
        MIRACULOUSES.clear();
        WEAPONS.clear();
        KWAMIS.clear();
        WEAPON_SWITCH_LISTENERS.clear();
        MIRACULOUS_SELECTED_LISTENERS.clear();
        KWAMI_TOGGLED_LISTENERS.clear();
    }

    public static void registerWeaponSwitchListener(BiConsumer<Player, CompoundTag> listener) {
        if (listener != null) {
            WEAPON_SWITCH_LISTENERS.add(listener);
        }
    }

    public static void registerMiraculousSelectedListener(BiConsumer<Player, CompoundTag> listener) {
        if (listener != null) {
            MIRACULOUS_SELECTED_LISTENERS.add(listener);
        }
    }

    public static void registerKwamiToggledListener(BiConsumer<Player, CompoundTag> listener) {
        if (listener != null) {
            KWAMI_TOGGLED_LISTENERS.add(listener);
        }
    }

    /**
     * Listeners run in registration order and all receive the same tag instance, so a change one
     * makes is seen by those after it. Each call is wrapped so a Throwable is logged and the
     * remaining listeners still run. A null player or null data skips dispatch entirely.
     */
    public static void postWeaponSwitch(Player player, CompoundTag eventData) {
        if (player == null || eventData == null) return;
        for (BiConsumer<Player, CompoundTag> listener : WEAPON_SWITCH_LISTENERS) {
            try {
                listener.accept(player, eventData);
            } catch (Throwable e) {
                Bnmsr.LOGGER.error("Error executing weapon switch listener: {}", e.getMessage(), e);
            }
        }
    }

    public static void postMiraculousSelected(Player player, CompoundTag eventData) {
        if (player == null || eventData == null) return;
        for (BiConsumer<Player, CompoundTag> listener : MIRACULOUS_SELECTED_LISTENERS) {
            try {
                listener.accept(player, eventData);
            } catch (Throwable e) {
                Bnmsr.LOGGER.error("Error executing miraculous selected listener: {}", e.getMessage(), e);
            }
        }
    }

    public static void postKwamiToggled(Player player, CompoundTag eventData) {
        if (player == null || eventData == null) return;
        for (BiConsumer<Player, CompoundTag> listener : KWAMI_TOGGLED_LISTENERS) {
            try {
                listener.accept(player, eventData);
            } catch (Throwable e) {
                Bnmsr.LOGGER.error("Error executing kwami toggled listener: {}", e.getMessage(), e);
            }
        }
    }
}
