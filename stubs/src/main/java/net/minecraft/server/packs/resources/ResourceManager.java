// Stand-in for Minecraft's ResourceManager (net.minecraft.server.packs.resources): only passed around here.
package net.minecraft.server.packs.resources;

public interface ResourceManager {
}
