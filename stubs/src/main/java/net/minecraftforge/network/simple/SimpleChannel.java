// Stand-in for Forge's SimpleChannel (net.minecraftforge.network.simple): each message really goes encode -> FriendlyByteBuf -> decode -> handler on the other side.
package net.minecraftforge.network.simple;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

public class SimpleChannel {
    private final ResourceLocation name;
    private final Map<Class<?>, Codec<?>> codecs = new ConcurrentHashMap<>();

    private record Codec<MSG>(BiConsumer<MSG, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, MSG> decoder,
            BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler) {
    }

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <MSG> void registerMessage(int index, Class<MSG> messageType, BiConsumer<MSG, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer) {
        // Unlike Forge, which writes this index ahead of each packet, the index is ignored and a
        // message is matched by its class alone.
        codecs.put(messageType, new Codec<>(encoder, decoder, messageConsumer));
    }

    public <MSG> void sendToServer(MSG message) {
        ServerPlayer sender = serverPlayerOfClient();
        // With no integrated server or local player, the message is dropped without error.
        if (sender != null) deliver(message, NetworkDirection.PLAY_TO_SERVER, sender);
    }

    public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) {
        if (target.getDirection() == NetworkDirection.PLAY_TO_SERVER) {
            sendToServer(message);
        } else if (target.standInAll()) {
            toClient(message);
        } else {
            ServerPlayer player = target.standInPlayer();
            ServerPlayer local = serverPlayerOfClient();
            // A player other than the local one gets nothing.
            if (player != null && local != null && player.m_20148_().equals(local.m_20148_())) toClient(message);
        }
    }

    /** Singleplayer: the one client is behind every connection. */
    public <MSG> void sendTo(MSG message, Connection manager, NetworkDirection direction) {
        if (direction == NetworkDirection.PLAY_TO_SERVER) {
            sendToServer(message);
        } else {
            toClient(message);
        }
    }

    private <MSG> void toClient(MSG message) {
        if (Minecraft.m_91087_() != null && Minecraft.m_91087_().f_91074_ != null) deliver(message, NetworkDirection.PLAY_TO_CLIENT, null);
    }

    /** The integrated server's player for the local client player, or null. */
    private static ServerPlayer serverPlayerOfClient() {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        Minecraft mc = Minecraft.m_91087_();
        if (server == null || mc == null || mc.f_91074_ == null) return null;
        return server.m_6846_().m_11259_(mc.f_91074_.m_20148_());
    }

    @SuppressWarnings("unchecked")
    private <MSG> void deliver(MSG message, NetworkDirection direction, ServerPlayer sender) {
        Codec<MSG> codec = (Codec<MSG>) codecs.get(message.getClass());
        if (codec == null) throw new IllegalArgumentException("Message " + message.getClass().getName() + " is not registered on channel " + name);
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        codec.encoder().accept(message, buf);
        MSG decoded = codec.decoder().apply(buf);
        NetworkEvent.Context context = new NetworkEvent.Context(direction, sender);
        // The handler runs inside the sender's own call, unlike Forge, where it runs later on the
        // receiving side.
        codec.handler().accept(decoded, () -> context);
    }
}
