// Stand-in for Minecraft's ResourceLocation (net.minecraft.resources), plain working replacement.
package net.minecraft.resources;

/**
 * An id of namespace and path, checked against lowercase character rules.
 */
public class ResourceLocation implements Comparable<ResourceLocation> {
    private final String namespace;
    private final String path;

    public ResourceLocation(String namespace, String path) {
        if (!valid(namespace, "[a-z0-9_.-]*") || !valid(path, "[a-z0-9_./-]*")) {
            throw new IllegalArgumentException("Non [a-z0-9_.-] character in resource location: " + namespace + ":" + path);
        }
        this.namespace = namespace.isEmpty() ? "minecraft" : namespace;
        this.path = path;
    }

    public ResourceLocation(String id) {
        this(id.indexOf(':') >= 0 ? id.substring(0, id.indexOf(':')) : "minecraft", id.substring(id.indexOf(':') + 1));
    }

    private static boolean valid(String s, String regex) {
        return s != null && s.matches(regex);
    }

    /** tryParse: null when the text is no valid id */
    public static ResourceLocation m_135820_(String id) {
        try {
            return id == null ? null : new ResourceLocation(id);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** getNamespace */
    public String m_135827_() {
        return namespace;
    }

    /** getPath */
    public String m_135815_() {
        return path;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ResourceLocation r && r.namespace.equals(namespace) && r.path.equals(path);
    }

    @Override
    public int hashCode() {
        return 31 * namespace.hashCode() + path.hashCode();
    }

    @Override
    public int compareTo(ResourceLocation o) {
        // Orders by the whole "namespace:path" text, so namespace first, where the game compares
        // paths first and namespaces only on a tie.
        return toString().compareTo(o.toString());
    }
}
