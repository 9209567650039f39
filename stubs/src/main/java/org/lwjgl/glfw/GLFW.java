// Stand-in for LWJGL's GLFW (org.lwjgl.glfw): the constants and calls used, answering from the stand-in input state (no window, no display).
package org.lwjgl.glfw;

import java.util.HashSet;
import java.util.Set;

public final class GLFW {
    public static final int GLFW_RELEASE = 0;
    public static final int GLFW_PRESS = 1;
    public static final int GLFW_KEY_UNKNOWN = -1;
    public static final int GLFW_KEY_SPACE = 32;
    public static final int GLFW_KEY_A = 65;
    public static final int GLFW_KEY_D = 68;
    public static final int GLFW_KEY_E = 69;
    public static final int GLFW_KEY_S = 83;
    public static final int GLFW_KEY_W = 87;
    public static final int GLFW_KEY_LEFT_SHIFT = 340;
    public static final int GLFW_KEY_LEFT_CONTROL = 341;

    // Stand-in input state: keys and mouse buttons now held (set by KeyMapping.standInSetDown and the harness).
    public static final Set<Integer> standInKeysDown = new HashSet<>();
    public static final Set<Integer> standInMouseDown = new HashSet<>();

    private GLFW() {
    }

    public static int glfwGetKey(long window, int key) {
        return standInKeysDown.contains(key) ? GLFW_PRESS : GLFW_RELEASE;
    }

    public static int glfwGetMouseButton(long window, int button) {
        return standInMouseDown.contains(button) ? GLFW_PRESS : GLFW_RELEASE;
    }
}
