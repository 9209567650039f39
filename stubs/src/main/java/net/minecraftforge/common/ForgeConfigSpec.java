// Stand-in for Forge's ForgeConfigSpec (net.minecraftforge.common): an empty config spec built by its Builder.
package net.minecraftforge.common;

public class ForgeConfigSpec {
    public static class Builder {
        public ForgeConfigSpec build() {
            return new ForgeConfigSpec();
        }
    }
}
