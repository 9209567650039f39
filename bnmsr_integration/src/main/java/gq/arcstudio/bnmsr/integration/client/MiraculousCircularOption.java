/*
 * Wraps a MiraculousDefinition as a circular menu option. The label and color are taken from the
 * definition. The two-argument constructor sets unselectedColor to 0.
 */
package gq.arcstudio.bnmsr.integration.client;

import gq.arcstudio.bnmsr.api.imc.MiraculousDefinition;
import gq.arcstudio.bnmsr.client.gui.screens.CircularOptionsInterface;

import net.minecraft.world.item.ItemStack;

public record MiraculousCircularOption(MiraculousDefinition definition, ItemStack icon, int unselectedColor) implements CircularOptionsInterface {

    public MiraculousCircularOption(MiraculousDefinition definition, ItemStack icon) {
        this(definition, icon, 0);
    }

    public MiraculousDefinition getDefinition() { return definition; }

    @Override
    public String translationKey() {
        // The label is the first non-empty value from the display name, the active form's name,
        // the icon's name, and finally the definition id.
        if (definition.getDisplayName() != null && !definition.getDisplayName().isEmpty()) return definition.getDisplayName();
        ItemStack activeForm = definition.getActiveForm();
        if (activeForm != null && !activeForm.m_41619_()) {
            String name = activeForm.m_41786_().getString();
            if (name != null && !name.isEmpty()) return name;
        }
        if (icon != null && !icon.m_41619_()) {
            String iconName = icon.m_41786_().getString();
            if (iconName != null && !iconName.isEmpty()) return iconName;
        }
        // The id is returned without any empty check, as the last resort.
        return definition.getId();
    }

    @Override
    public int color() {
        // The color comes from the definition alone, and the record's unselectedColor is not used
        // here.
        return definition.getColor();
    }
}
