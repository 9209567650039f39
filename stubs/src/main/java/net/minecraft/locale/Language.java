// Stand-in for Minecraft's Language (net.minecraft.locale): en_us strings from every assets/*/lang/en_us.json on the class path.
package net.minecraft.locale;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

/**
 * Unlike Minecraft, where the active language is installed when resources load, this stub builds a
 * single instance on the first call and never replaces it. It reads only en_us files, under every
 * namespace it finds below assets, so any chosen game language is ignored.
 */
public class Language {
    private static Language instance;
    private final Map<String, String> map = new HashMap<>();

    /** getInstance */
    public static synchronized Language m_128107_() {
        if (instance == null) {
            instance = new Language();
            instance.load();
        }
        return instance;
    }

    /** getOrDefault */
    public String m_6834_(String key) {
        return map.getOrDefault(key, key);
    }

    private void load() {
        Set<String> files = new LinkedHashSet<>();
        try {
            ClassLoader cl = Language.class.getClassLoader();
            Set<URL> roots = new LinkedHashSet<>(Collections.list(cl.getResources("assets")));
            for (URL url : Collections.list(cl.getResources("META-INF/mods.toml"))) {
                String s = url.toString();
                roots.add(new URL(s.substring(0, s.length() - "META-INF/mods.toml".length()) + "assets"));
            }
            for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
                File f = new File(entry);
                if (f.isDirectory()) {
                    roots.add(new File(f, "assets").toURI().toURL());
                } else if (f.isFile() && entry.endsWith(".jar")) {
                    roots.add(new URL("jar:" + f.toURI() + "!/assets"));
                }
            }
            for (URL root : roots) {
                collect(root, files);
            }
        } catch (Exception e) {
            System.err.println("[lang] " + e);
        }
        for (String file : files) {
            try (InputStream in = new URL(file).openStream()) {
                JsonObject obj = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                obj.entrySet().forEach(e -> map.put(e.getKey(), e.getValue().getAsString()));
            } catch (Exception e) {
                System.err.println("[lang] " + file + ": " + e);
            }
        }
    }

    private static void collect(URL root, Set<String> files) throws Exception {
        if ("file".equals(root.getProtocol())) {
            Path dir = Path.of(root.toURI());
            if (!Files.isDirectory(dir)) {
                return;
            }
            try (Stream<Path> ns = Files.list(dir)) {
                ns.map(p -> p.resolve("lang/en_us.json")).filter(Files::isRegularFile).forEach(p -> files.add(p.toUri().toString()));
            }
        } else if ("jar".equals(root.getProtocol())) {
            String s = root.toString();
            URL jarUrl = new URL(s.substring(0, s.indexOf("!/") + 2));
            JarFile jar = ((JarURLConnection) jarUrl.openConnection()).getJarFile();
            for (JarEntry e : Collections.list(jar.entries())) {
                if (e.getName().matches("assets/[^/]+/lang/en_us\\.json")) {
                    files.add(jarUrl + e.getName());
                }
            }
        }
    }
}
