// Stand-in for Forge's NetworkRegistry (net.minecraftforge.network): makes SimpleChannels and remembers each channel's protocol version.
package net.minecraftforge.network;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {
    public static final String ABSENT = "ABSENT";
    static final Map<ResourceLocation, String> CHANNELS = new ConcurrentHashMap<>();

    /**
     * Unlike Forge, which tests the other side's version with them, both accepted-version
     * predicates are ignored.
     */
    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> networkProtocolVersion,
            Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        CHANNELS.put(name, networkProtocolVersion.get());
        return new SimpleChannel(name);
    }

    public static Predicate<String> acceptMissingOr(String protocolVersion) {
        return v -> ABSENT.equals(v) || protocolVersion.equals(v);
    }
}
