// Stand-in for Minecraft's Font (net.minecraft.client.gui): the line height, no glyphs.
package net.minecraft.client.gui;

public class Font {
    public final int f_92714_ = 9;
}
