package gq.arcstudio.bnmsr.api;

import gq.arcstudio.bnmsr.client.gui.screens.CircularOptionsInterface;

/**
 * Enumerates the three turtle modes offered as radial-menu options; each lowercase id serves as
 * both its name and its key suffix.
 */
public enum TurtleMode implements CircularOptionsInterface {
    CLASSIC("classic"),
    PHONE("phone"),
    BOX("box");

    private final String name;

    TurtleMode(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String translationKey() {
        // Example: CLASSIC gives gui.bnmsr.radial_menu.turtle_mode.classic.
        return "gui.bnmsr.radial_menu.turtle_mode." + name;
    }
}
