/*
 * Describes one entry of the radial options overlay: a translation key for its label is required,
 * while the icon, the hovered and unhovered slice colours and the flags all have defaults.
 */
package gq.arcstudio.bnmsr.client.gui.screens;

import net.minecraft.world.item.ItemStack;

public interface CircularOptionsInterface {
    String translationKey();

    default ItemStack icon() {
        return ItemStack.f_41583_;
    }

    default int color() {
        return 0;
    }

    default int unselectedColor() {
        return 0;
    }

    default boolean isKwamiOption() {
        return false;
    }

    default boolean isOptionHidden() {
        return false;
    }

    default boolean isOptionSad() {
        return false;
    }

    default boolean isOptionCosmic() {
        return false;
    }
}
