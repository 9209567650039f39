// Stand-in for Minecraft's CommonComponents (net.minecraft.network.chat): shared GUI texts.
package net.minecraft.network.chat;

public final class CommonComponents {
    /** GUI_DONE */
    public static final Component f_130655_ = Component.m_237115_("gui.done");

    private CommonComponents() {
    }
}
