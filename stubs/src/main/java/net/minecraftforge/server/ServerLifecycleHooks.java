// Stand-in for Forge's ServerLifecycleHooks (net.minecraftforge.server): the running integrated server.
package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;

public class ServerLifecycleHooks {
    private static MinecraftServer currentServer;

    public static MinecraftServer getCurrentServer() {
        return currentServer;
    }

    public static void standInSetServer(MinecraftServer server) {
        currentServer = server;
    }
}
