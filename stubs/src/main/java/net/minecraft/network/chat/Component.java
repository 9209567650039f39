// Stand-in for Minecraft's Component (net.minecraft.network.chat): chat text, literal or translated.
package net.minecraft.network.chat;

public interface Component {
    /** the text without styles, translations resolved */
    String getString();

    /** copy */
    MutableComponent m_6881_();

    /** literal */
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    /** translatable */
    static MutableComponent m_237115_(String key) {
        return new MutableComponent(null, key, new Object[0]);
    }

    /** empty */
    static MutableComponent m_237119_() {
        return m_237113_("");
    }
}
