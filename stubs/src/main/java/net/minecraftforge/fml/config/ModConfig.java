// Stand-in for Forge's ModConfig (net.minecraftforge.fml.config): only the config types.
package net.minecraftforge.fml.config;

public class ModConfig {
    public enum Type {
        COMMON, CLIENT, SERVER
    }
}
