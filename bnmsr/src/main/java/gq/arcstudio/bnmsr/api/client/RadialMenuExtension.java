/*
 * A static registry through which other code adds options and behaviour to the radial menu:
 * providers add transformation and kwami options, handlers supply kwami entities, receive global
 * kwami actions and claim option selections, and predicates mark items as weapons. Each kind of
 * hook lives in its own CopyOnWriteArrayList, so registering one while a menu iterates the list
 * does not break the iteration, and hooks are consulted in registration order. Each dispatcher
 * catches Throwable for each callback, so one failing hook does not stop the rest; only
 * option-select failures are logged.
 */
package gq.arcstudio.bnmsr.api.client;

import gq.arcstudio.bnmsr.Bnmsr;
import gq.arcstudio.bnmsr.client.gui.screens.CircularOptionsInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class RadialMenuExtension {

    /**
     * Query order follows registration order, and duplicates are kept because add performs no
     * check.
     */
    private static final List<TransformationOptionProvider> TRANSFORMATION_PROVIDERS = new CopyOnWriteArrayList<>();

    private static final List<KwamiOptionProvider> KWAMI_PROVIDERS = new CopyOnWriteArrayList<>();
    private static final List<KwamiEntityProvider> KWAMI_ENTITY_PROVIDERS = new CopyOnWriteArrayList<>();
    private static final List<KwamiGlobalActionHandler> KWAMI_GLOBAL_HANDLERS = new CopyOnWriteArrayList<>();

    private static final List<OptionSelectHandler> OPTION_SELECT_HANDLERS = new CopyOnWriteArrayList<>();

    private static final List<WeaponPredicate> WEAPON_PREDICATES = new CopyOnWriteArrayList<>();

    public interface TransformationOptionProvider {
        List<CircularOptionsInterface> getOptions(LocalPlayer player, boolean isSuit);
    }

    public interface KwamiOptionProvider {
        List<CircularOptionsInterface> getOptions(LocalPlayer player);
    }

    public interface KwamiEntityProvider {
        Entity getEntity(CircularOptionsInterface option, boolean isSuit, LocalPlayer player);
    }

    public interface KwamiGlobalActionHandler {
        void onGlobalAction(String actionId, LocalPlayer player);
    }

    public interface OptionSelectHandler {
        boolean handleSelect(CircularOptionsInterface option, LocalPlayer player);
    }

    public interface WeaponPredicate {
        boolean isWeapon(ItemStack stack);
    }

    /**
     * A null provider is silently dropped; a provider registered twice is called twice.
     */
    public static void registerTransformationProvider(TransformationOptionProvider provider) {
        if (provider != null) {
            TRANSFORMATION_PROVIDERS.add(provider);
        }
    }

    public static void registerKwamiProvider(KwamiOptionProvider provider) {
        if (provider != null) {
            KWAMI_PROVIDERS.add(provider);
        }
    }

    public static void registerKwamiEntityProvider(KwamiEntityProvider provider) {
        if (provider != null) {
            KWAMI_ENTITY_PROVIDERS.add(provider);
        }
    }

    public static void registerKwamiGlobalHandler(KwamiGlobalActionHandler handler) {
        if (handler != null) {
            KWAMI_GLOBAL_HANDLERS.add(handler);
        }
    }

    public static void registerOptionSelectHandler(OptionSelectHandler handler) {
        if (handler != null) {
            OPTION_SELECT_HANDLERS.add(handler);
        }
    }

    public static void registerWeaponPredicate(WeaponPredicate predicate) {
        if (predicate != null) {
            WEAPON_PREDICATES.add(predicate);
        }
    }

    /**
     * Concatenates every provider's list in registration order; a provider that returns null or
     * throws contributes nothing. Returns a new list, which is empty when no provider is
     * registered.
     */
    public static List<CircularOptionsInterface> getExtraTransformationOptions(LocalPlayer player, boolean isSuit) {
        List<CircularOptionsInterface> result = new ArrayList<>();
        for (TransformationOptionProvider p : TRANSFORMATION_PROVIDERS) {
            try {
                List<CircularOptionsInterface> options = p.getOptions(player, isSuit);
                if (options != null) {
                    result.addAll(options);
                }
            } catch (Throwable ignored) {
            }
        }
        return result;
    }

    /**
     * Merges lists in the same way as getExtraTransformationOptions, but with no suit flag passed
     * to providers.
     */
    public static List<CircularOptionsInterface> getExtraKwamiOptions(LocalPlayer player) {
        List<CircularOptionsInterface> result = new ArrayList<>();
        for (KwamiOptionProvider p : KWAMI_PROVIDERS) {
            try {
                List<CircularOptionsInterface> options = p.getOptions(player);
                if (options != null) {
                    result.addAll(options);
                }
            } catch (Throwable ignored) {
            }
        }
        return result;
    }

    /**
     * The first non-null entity wins, so earlier registrations take precedence; returns null when
     * no provider answers or every provider throws.
     */
    public static Entity getCustomKwamiEntity(CircularOptionsInterface option, boolean isSuit, LocalPlayer player) {
        for (KwamiEntityProvider p : KWAMI_ENTITY_PROVIDERS) {
            try {
                Entity entity = p.getEntity(option, isSuit, player);
                if (entity != null) {
                    return entity;
                }
            } catch (Throwable ignored) {
            }
        }
        return null;
    }

    /**
     * Calls every handler whatever the others do, so no handler can stop the broadcast.
     */
    public static void triggerGlobalKwamiAction(String actionId, LocalPlayer player) {
        for (KwamiGlobalActionHandler h : KWAMI_GLOBAL_HANDLERS) {
            try {
                h.onGlobalAction(actionId, player);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * A handler that returns true claims the selection and ends the loop, so later handlers never
     * see it; returns false when no handler claims it.
     */
    public static boolean onOptionSelected(CircularOptionsInterface option, LocalPlayer player) {
        for (OptionSelectHandler h : OPTION_SELECT_HANDLERS) {
            try {
                if (h.handleSelect(option, player)) {
                    return true;
                }
            } catch (Throwable t) {
                // Unlike the other dispatchers, this one logs the failure and then still tries the
                // next handler.
                Bnmsr.LOGGER.error("Error in RadialMenuExtension option select handler: {}", t.getMessage(), t);
            }
        }
        return false;
    }

    /**
     * Any predicate that answers true makes the stack a weapon; a predicate that throws counts as
     * a no.
     */
    public static boolean isCustomWeapon(ItemStack stack) {
        // A null stack, or one for which m_41619_ is true, is rejected before any predicate is
        // consulted.
        if (stack == null || stack.m_41619_()) return false;
        for (WeaponPredicate p : WEAPON_PREDICATES) {
            try {
                if (p.isWeapon(stack)) {
                    return true;
                }
            } catch (Throwable ignored) {
            }
        }
        return false;
    }
}
