// Stand-in for Minecraft's MutableComponent (net.minecraft.network.chat): literal or translatable text with styles.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

import java.util.ArrayList;
import java.util.IllegalFormatException;
import java.util.List;

/**
 * Holds literal text or a translation key with arguments; getString fills arguments with
 * String.format and ignores styles.
 */
public class MutableComponent implements Component {
    private final String literal;
    private final String key;
    private final Object[] args;
    private final List<ChatFormatting> formats = new ArrayList<>();

    MutableComponent(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    /** withStyle */
    public MutableComponent m_130940_(ChatFormatting format) {
        formats.add(format);
        return this;
    }

    @Override
    public MutableComponent m_6881_() {
        MutableComponent copy = new MutableComponent(literal, key, args);
        copy.formats.addAll(formats);
        return copy;
    }

    @Override
    public String getString() {
        if (literal != null) {
            return literal;
        }
        String pattern = Language.m_128107_().m_6834_(key);
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            shown[i] = args[i] instanceof Component c ? c.getString() : args[i];
        }
        try {
            return args.length == 0 ? pattern : String.format(pattern, shown);
        } catch (IllegalFormatException e) {
            return pattern;
        }
    }

    @Override
    public String toString() {
        return getString();
    }
}
