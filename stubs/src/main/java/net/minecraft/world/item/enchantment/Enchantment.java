// Stand-in for Minecraft's Enchantment (net.minecraft.world.item.enchantment); identified by its registry id.
package net.minecraft.world.item.enchantment;

public class Enchantment {
    public Enchantment() {
    }
}
