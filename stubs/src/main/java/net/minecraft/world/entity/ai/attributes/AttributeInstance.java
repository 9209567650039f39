// Stand-in for Minecraft's AttributeInstance (net.minecraft.world.entity.ai.attributes): one entity's value of an attribute.
package net.minecraft.world.entity.ai.attributes;

public class AttributeInstance {
    private final Attribute attribute;
    private double baseValue;

    public AttributeInstance(Attribute attribute) {
        this.attribute = attribute;
        this.baseValue = attribute.m_22082_();
    }

    /** setBaseValue */
    public void m_22100_(double value) {
        this.baseValue = value;
    }

    /** getValue */
    public double m_22135_() {
        return attribute instanceof RangedAttribute r ? r.m_6740_(baseValue) : baseValue;
    }
}
