// Stand-in for Minecraft's Attribute (net.minecraft.world.entity.ai.attributes).
package net.minecraft.world.entity.ai.attributes;

/**
 * Holds an attribute's description id and default value.
 */
public class Attribute {
    private final String descriptionId;
    private final double defaultValue;

    protected Attribute(String descriptionId, double defaultValue) {
        this.descriptionId = descriptionId;
        this.defaultValue = defaultValue;
    }

    /** getDefaultValue */
    public double m_22082_() {
        return defaultValue;
    }
}
