/*
 * Reads and writes the string values of registered variables. Client values and server-wide values
 * live in two concurrent maps backed by JSON files in the config directory, and per-entity server
 * values live in each entity's persistent data under a bnmsr_vars tag. Every get and set first
 * looks the key up in BnmsrVariableRegistry: unregistered keys read as null and writes to them are
 * dropped. A variable's side flags decide which store a request may touch; otherwise the default
 * is returned. Client and server-global writes rewrite their whole file each time.
 */
package gq.arcstudio.bnmsr.api.vars;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.fml.loading.FMLPaths;

/**
 * BNMSR 变量管理器
 */
public class BnmsrVariableManager {
    /**
     * Client-local values, filled from bnmsr_client_vars.json and written back to it after each
     * allowed client-side set.
     */
    private static final Map<String, String> CLIENT_VARS = new ConcurrentHashMap<>();
    /**
     * Server-wide values; besides its file, syncServerGlobalVars merges maps into it, so on a
     * client it also holds values received from a server.
     */
    private static final Map<String, String> SERVER_GLOBAL_VARS = new ConcurrentHashMap<>();
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    static {
        // Both maps load once, when the class is first used. A missing, empty or malformed file
        // leaves the map empty, so reads fall back to registered defaults.
        loadClient();
        loadServer();
    }

    /**
     * On the client, the order is: the default if the variable is not client-side, then a forced
     * "false" for the two gated switches, then the stored client value or the default. On the
     * server with an entity, a value in the entity's bnmsr_vars tag comes before the server-global
     * value, which comes before the default. For example, kwamiHideReticle with server-global
     * "FALSE" and client value "true" reads as "false".
     */
    public static String get(Entity entity, String key, boolean isClient) {
        Optional<BnmsrVariable> varOpt = BnmsrVariableRegistry.get(key);
        if (varOpt.isEmpty()) return null; // 未注册，返回 null

        BnmsrVariable var = varOpt.get();
        if (isClient) {
            if (!var.isClientSide()) return var.getDefaultValue();
            // 如果是这两个开关且服务器全局禁用，客户端强制返回关闭 (false)
            if (("specialControlSenti".equals(key) || "kwamiHideReticle".equals(key))
                    && "false".equalsIgnoreCase(SERVER_GLOBAL_VARS.getOrDefault(key, "true"))) {
                return "false";
            }
            return CLIENT_VARS.getOrDefault(key, var.getDefaultValue());
        } else {
            if (!var.isServerSide()) return var.getDefaultValue();
            // 服务端权限检查兜底
            if (("specialControlSenti".equals(key) || "kwamiHideReticle".equals(key))
                    && "false".equalsIgnoreCase(SERVER_GLOBAL_VARS.getOrDefault(key, "true"))) {
                return "false";
            }
            if (entity == null) return SERVER_GLOBAL_VARS.getOrDefault(key, var.getDefaultValue());

            CompoundTag data = entity.getPersistentData();
            if (data.m_128441_("bnmsr_vars")) {
                CompoundTag vars = data.m_128469_("bnmsr_vars");
                if (vars.m_128441_(key)) return vars.m_128461_(key);
            }
            // Reached when the entity-tag checks above do not return, so the server-global value
            // and then the default apply.
            return SERVER_GLOBAL_VARS.getOrDefault(key, var.getDefaultValue());
        }
    }

    /**
     * Writes only where the variable's side flags allow; a disallowed side or an unregistered key
     * is ignored without any error.
     */
    public static void set(Entity entity, String key, String value, boolean isClient) {
        BnmsrVariableRegistry.get(key).ifPresentOrElse(var -> {
            if (isClient) {
                if (var.isClientSide()) {
                    CLIENT_VARS.put(key, value);
                    saveClient();
                }
            } else {
                if (var.isServerSide()) {
                    if (entity == null) {
                        SERVER_GLOBAL_VARS.put(key, value);
                        saveServer();
                    } else {
                        // Entity writes do not call saveServer, so they last only as long as the
                        // entity's persistent data does.
                        CompoundTag data = entity.getPersistentData();
                        CompoundTag vars = data.m_128441_("bnmsr_vars") ? data.m_128469_("bnmsr_vars") : new CompoundTag();
                        vars.m_128359_(key, value);
                        data.m_128365_("bnmsr_vars", vars);
                    }
                }
            }
        }, () -> {
            // 未注册的变量，禁止写入
        });
    }

    /**
     * Both getters return the live maps, not copies, so changes made through them skip the
     * registry checks and are not saved until the next set on that side.
     */
    public static Map<String, String> getClientVars() { return CLIENT_VARS; }
    public static Map<String, String> getServerGlobalVars() { return SERVER_GLOBAL_VARS; }
    /**
     * Merges rather than replaces: keys missing from serverVars keep their old values, a null map
     * is ignored, and nothing is saved to file here.
     */
    public static void syncServerGlobalVars(Map<String, String> serverVars) { if (serverVars != null) SERVER_GLOBAL_VARS.putAll(serverVars); }

    /**
     * A key counts as disabled only when its server-global value is "false", in any case; a
     * missing key counts as enabled.
     */
    public static boolean isServerGloballyDisabled(String key) { return "false".equalsIgnoreCase(SERVER_GLOBAL_VARS.getOrDefault(key, "true")); }
    /**
     * On only for a server-global value of "true", in any case; a missing value means off.
     */
    public static boolean isKwamiAlwaysFed() { return "true".equalsIgnoreCase(SERVER_GLOBAL_VARS.getOrDefault("kwamiAlwaysFed", "false")); }
    public static boolean isCinematicTransformationEnabled() {
        // Uses the first of five client keys that is present, even when its value is not "true".
        // For example, cinematicTransformation set to "false" wins over transformationCamera set
        // to "true" and gives false.
        return "true".equalsIgnoreCase(CLIENT_VARS.getOrDefault("cinematicTransformation", CLIENT_VARS.getOrDefault("cinematicTrasnsformation", CLIENT_VARS.getOrDefault("cinematicTrasnformation", CLIENT_VARS.getOrDefault("transformationCamera", CLIENT_VARS.getOrDefault("trasnformationCamera", "false"))))));
    }
    public static boolean isTransformationCameraEnabled() { return isCinematicTransformationEnabled(); }
    /**
     * Any value other than "ACTIVE", in any case, gives false, including the default "CAMO".
     */
    public static boolean isAlwaysShowActive() { return "ACTIVE".equalsIgnoreCase(CLIENT_VARS.getOrDefault("alwaysShowActive", "CAMO")); }

    /**
     * Adds file entries onto the map without clearing it first; read and parse errors are
     * swallowed.
     */
    private static void loadClient() {
        File f = FMLPaths.CONFIGDIR.get().resolve("bnmsr_client_vars.json").toFile();
        if (f.exists()) {
            try (FileReader reader = new FileReader(f)) {
                Map<String, String> loaded = GSON.fromJson(reader, new TypeToken<Map<String, String>>(){}.getType());
                if (loaded != null) CLIENT_VARS.putAll(loaded);
            } catch (IOException | JsonParseException ignored) {}
        }
    }

    /**
     * Overwrites the file with the full pretty-printed map; if the write fails, the change stays
     * in memory only.
     */
    private static void saveClient() {
        File f = FMLPaths.CONFIGDIR.get().resolve("bnmsr_client_vars.json").toFile();
        try (FileWriter writer = new FileWriter(f)) { GSON.toJson(CLIENT_VARS, writer); } catch (IOException ignored) {}
    }

    /**
     * Same as loadClient, but for the server-global map and its own file.
     */
    private static void loadServer() {
        File f = FMLPaths.CONFIGDIR.get().resolve("bnmsr_server_vars.json").toFile();
        if (f.exists()) {
            try (FileReader reader = new FileReader(f)) {
                Map<String, String> loaded = GSON.fromJson(reader, new TypeToken<Map<String, String>>(){}.getType());
                if (loaded != null) SERVER_GLOBAL_VARS.putAll(loaded);
            } catch (IOException | JsonParseException ignored) {}
        }
    }

    private static void saveServer() {
        File f = FMLPaths.CONFIGDIR.get().resolve("bnmsr_server_vars.json").toFile();
        try (FileWriter writer = new FileWriter(f)) { GSON.toJson(SERVER_GLOBAL_VARS, writer); } catch (IOException ignored) {}
    }
}
