// Stand-in for Minecraft's Options (net.minecraft.client): the vanilla key mappings, the list of every mapping, and the camera type.
package net.minecraft.client;

import java.util.Arrays;
import org.lwjgl.glfw.GLFW;

public class Options {
    public final KeyMapping f_92085_ = new KeyMapping("key.forward", GLFW.GLFW_KEY_W, "key.categories.movement");
    public final KeyMapping f_92086_ = new KeyMapping("key.left", GLFW.GLFW_KEY_A, "key.categories.movement");
    public final KeyMapping f_92087_ = new KeyMapping("key.back", GLFW.GLFW_KEY_S, "key.categories.movement");
    public final KeyMapping f_92088_ = new KeyMapping("key.right", GLFW.GLFW_KEY_D, "key.categories.movement");
    public final KeyMapping f_92089_ = new KeyMapping("key.jump", GLFW.GLFW_KEY_SPACE, "key.categories.movement");
    public final KeyMapping f_92090_ = new KeyMapping("key.sneak", GLFW.GLFW_KEY_LEFT_SHIFT, "key.categories.movement");
    public final KeyMapping f_92091_ = new KeyMapping("key.sprint", GLFW.GLFW_KEY_LEFT_CONTROL, "key.categories.movement");
    public final KeyMapping f_92092_ = new KeyMapping("key.inventory", GLFW.GLFW_KEY_E, "key.categories.inventory");
    /**
     * Only eight vanilla mappings are held here; the game's list also has attack, use, chat, the
     * hotbar slots and the rest.
     */
    public KeyMapping[] f_92059_ = {f_92085_, f_92086_, f_92087_, f_92088_, f_92089_, f_92090_, f_92091_, f_92092_};
    private CameraType cameraType = CameraType.FIRST_PERSON;

    public CameraType m_92176_() {
        return cameraType;
    }

    public void m_92157_(CameraType type) {
        cameraType = type;
    }

    // Adds a mod's key mapping to the list, as Forge's RegisterKeyMappingsEvent.register does.
    public void standInAdd(KeyMapping mapping) {
        if (!Arrays.asList(f_92059_).contains(mapping)) {
            f_92059_ = Arrays.copyOf(f_92059_, f_92059_.length + 1);
            f_92059_[f_92059_.length - 1] = mapping;
        }
    }
}
