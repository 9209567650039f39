// Stand-in for Minecraft's NarratableEntry (net.minecraft.client.gui.narration): marker for widgets (no narration here).
package net.minecraft.client.gui.narration;

public interface NarratableEntry {
}
