// Stand-in for Minecraft's KeyMapping (net.minecraft.client) with Forge's getKey(): a named key binding with a held flag and a click count fed by the stand-in input; an open screen takes key presses.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import org.lwjgl.glfw.GLFW;

public class KeyMapping {
    private static final Map<String, KeyMapping> ALL = new LinkedHashMap<>();

    private final String name;
    private InputConstants.Key key;
    private boolean f_90817_;
    private int f_90818_;

    public KeyMapping(String name, int keyCode, String category) {
        this(name, InputConstants.Type.KEYSYM, keyCode, category);
    }

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.key = type.m_84895_(keyCode);
        ALL.put(name, this);
    }

    public String m_90860_() {
        return name;
    }

    public InputConstants.Key getKey() {
        return key;
    }

    public boolean m_90862_() {
        return key.m_84873_() == GLFW.GLFW_KEY_UNKNOWN;
    }

    public boolean m_90857_() {
        return f_90817_;
    }

    public boolean m_90859_() {
        if (f_90818_ == 0) {
            return false;
        }
        f_90818_--;
        return true;
    }

    public void m_7249_(boolean down) {
        f_90817_ = down;
    }

    public boolean m_90832_(int keysym, int scancode) {
        return keysym != GLFW.GLFW_KEY_UNKNOWN && key.m_84868_() == InputConstants.Type.KEYSYM && key.m_84873_() == keysym;
    }

    public boolean m_90830_(int button) {
        return key.m_84868_() == InputConstants.Type.MOUSE && key.m_84873_() == button;
    }

    // Opening a screen lets go of every mapping, as the game does.
    public static void standInReleaseAll() {
        for (KeyMapping mapping : ALL.values()) {
            mapping.m_7249_(false);
        }
    }

    public static KeyMapping standInByName(String name) {
        return ALL.get(name);
    }

    // Stand-in input: holds or lets go the mapping's key; a press adds a click, as the game's key callback does.
    public static KeyMapping standInSetDown(String name, boolean down) {
        KeyMapping mapping = ALL.get(name);
        if (mapping == null) {
            throw new IllegalArgumentException("No key mapping " + name);
        }
        int code = mapping.key.m_84873_();
        Set<Integer> held = mapping.key.m_84868_() == InputConstants.Type.MOUSE ? GLFW.standInMouseDown : GLFW.standInKeysDown;
        if (down) {
            held.add(code);
        } else {
            held.remove(code);
        }
        Minecraft mc = Minecraft.m_91087_();
        if (down && mc != null && mc.f_91080_ != null) {
            // An open screen takes the key press instead of the mappings.
            if (mapping.key.m_84868_() == InputConstants.Type.KEYSYM) {
                mc.f_91080_.m_7933_(code, 0, 0);
            }
            return mapping;
        }
        if (down) {
            mapping.f_90818_++;
        }
        mapping.m_7249_(down);
        return mapping;
    }
}
