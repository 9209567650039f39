/*
 * Keeps the known variables in a concurrent map keyed by name. The static block registers the
 * built-in variables, with their side flags and string defaults, when the class is first used.
 * BnmsrVariableManager consults get before every read or write, so only names present here can
 * hold values. Registering the same name again replaces the earlier definition.
 */
package gq.arcstudio.bnmsr.api.vars;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 全局变量注册表。
 */
public class BnmsrVariableRegistry {
    private static final Map<String, BnmsrVariable> VARIABLES = new ConcurrentHashMap<>();

    static {
        // GUI 接口：只允许本地客户端读取
        register(new BnmsrVariable("weaponReticle", true, false, "true"));
        register(new BnmsrVariable("transformReticle", true, false, "true"));

        // 核心状态：双端读写
        register(new BnmsrVariable("specialControlSenti", true, true, "true"));
        register(new BnmsrVariable("kwamiHideReticle", true, true, "true")); // Kwami隐藏准心开关

        // 个人进度：只允许客户端读取
        register(new BnmsrVariable("hasFedKwamiOnce", true, false, "false"));

        // 服务端权限：只允许服务器全局读写
        register(new BnmsrVariable("kwamiAlwaysFed", false, true, "false")); // Kwami 始终饱食开关

        // 变身过场摄像机：只允许客户端读写
        register(new BnmsrVariable("cinematicTransformation", true, false, "false"));
        // These names are also checked, in order, as fallback keys by
        // BnmsrVariableManager.isCinematicTransformationEnabled.
        register(new BnmsrVariable("cinematicTrasnsformation", true, false, "false"));
        register(new BnmsrVariable("cinematicTrasnformation", true, false, "false"));
        register(new BnmsrVariable("transformationCamera", true, false, "false"));
        register(new BnmsrVariable("trasnformationCamera", true, false, "false"));

        // 显示状态：只允许客户端读写
        register(new BnmsrVariable("alwaysShowActive", true, false, "CAMO"));
    }

    public static void register(BnmsrVariable variable) {
        VARIABLES.put(variable.getName(), variable);
    }

    public static Optional<BnmsrVariable> get(String name) {
        return Optional.ofNullable(VARIABLES.get(name));
    }

    /**
     * Returns the live map, so puts made through it act like register.
     */
    public static Map<String, BnmsrVariable> getAll() {
        return VARIABLES;
    }
}
