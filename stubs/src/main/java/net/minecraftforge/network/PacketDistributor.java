// Stand-in for Forge's PacketDistributor (net.minecraftforge.network): PLAYER (one player), ALL (every player), SERVER targets.
package net.minecraftforge.network;

import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(NetworkDirection.PLAY_TO_CLIENT);
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>(NetworkDirection.PLAY_TO_CLIENT);
    public static final PacketDistributor<Void> SERVER = new PacketDistributor<>(NetworkDirection.PLAY_TO_SERVER);

    private final NetworkDirection direction;

    private PacketDistributor(NetworkDirection direction) {
        this.direction = direction;
    }

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(this, input);
    }

    public PacketTarget noArg() {
        return new PacketTarget(this, null);
    }

    public static class PacketTarget {
        final PacketDistributor<?> distributor;
        final Supplier<?> input;

        PacketTarget(PacketDistributor<?> distributor, Supplier<?> input) {
            this.distributor = distributor;
            this.input = input;
        }

        public NetworkDirection getDirection() {
            return distributor.direction;
        }

        /** The one player for PLAYER targets, null otherwise. */
        public ServerPlayer standInPlayer() {
            return distributor == PLAYER && input != null ? (ServerPlayer) input.get() : null;
        }

        public boolean standInAll() {
            return distributor == ALL;
        }
    }
}
