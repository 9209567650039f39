/*
 * Enumerates the three snake modes offered as radial-menu options; each lowercase id serves as
 * both its name and its key suffix.
 */
package gq.arcstudio.bnmsr.api;

import gq.arcstudio.bnmsr.client.gui.screens.CircularOptionsInterface;

public enum SnakeMode implements CircularOptionsInterface {
    CLASSIC("classic"),
    PHONE("phone"),
    BOX("box");

    private final String name;

    SnakeMode(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String translationKey() {
        // Example: BOX gives gui.bnmsr.radial_menu.snake_mode.box.
        return "gui.bnmsr.radial_menu.snake_mode." + name;
    }
}
