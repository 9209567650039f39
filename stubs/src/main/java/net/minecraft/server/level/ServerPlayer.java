// Stand-in for Minecraft's ServerPlayer (net.minecraft.server.level): the player on the integrated server.
package net.minecraft.server.level;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;

import java.nio.charset.StandardCharsets;
import java.util.Objects;
import java.util.UUID;

public class ServerPlayer extends Player {
    /** server */
    public final MinecraftServer f_8924_;
    /** connection */
    public ServerGamePacketListenerImpl f_8906_;
    private final PlayerAdvancements advancements = new PlayerAdvancements();
    private Entity camera;

    /** joins the server: added to the player list and to the level */
    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
        this.f_8924_ = server;
        this.f_8906_ = new ServerGamePacketListenerImpl(this);
        server.m_6846_().standInAdd(this);
        level.m_7967_(this);
    }

    /** serverLevel */
    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }

    /** getAdvancements */
    public PlayerAdvancements m_8960_() {
        return advancements;
    }

    /** getCamera: the entity a spectator looks through, else the player */
    public Entity m_8954_() {
        return camera == null ? this : camera;
    }

    /** setCamera (what a spectator's click on an entity does); the client camera follows, as the game's packet does */
    public void m_9213_(Entity entity) {
        this.camera = entity == this ? null : entity;
        Player client = standInClientPlayer();
        if (client != null) {
            Minecraft mc = Minecraft.m_91087_();
            Entity clientCamera = camera == null || mc.f_91073_ == null ? null : mc.f_91073_.m_6815_(camera.m_19879_());
            mc.m_91118_(clientCamera == null ? client : clientCamera);
        }
    }

    /** setGameMode: also on the client player with the same UUID */
    public boolean m_143403_(GameType type) {
        if (standInGameType == type) {
            return false;
        }
        standInSetGameType(type);
        Player client = standInClientPlayer();
        if (client != null) {
            client.standInSetGameType(type);
        }
        return true;
    }

    /** the client player with this UUID, or null */
    public Player standInClientPlayer() {
        Minecraft mc = Minecraft.m_91087_();
        return mc != null && mc.f_91074_ != null && mc.f_91074_.m_20148_().equals(m_20148_()) ? mc.f_91074_ : null;
    }

    /** what the game's packets keep in step on the client player: inventory slots, effects, health */
    public void standInSyncClient() {
        Player client = standInClientPlayer();
        if (client == null || client == this) {
            return;
        }
        for (int i = 0; i < m_150109_().m_6643_(); i++) {
            ItemStack mine = m_150109_().m_8020_(i);
            ItemStack theirs = client.m_150109_().m_8020_(i);
            if (mine.m_41720_() != theirs.m_41720_() || mine.m_41613_() != theirs.m_41613_() || !Objects.equals(mine.m_41783_(), theirs.m_41783_())) {
                client.m_150109_().standInSet(i, mine.m_41777_());
            }
        }
        client.m_21219_();
        for (MobEffectInstance e : m_21220_()) {
            client.m_7292_(new MobEffectInstance(e.m_19544_(), e.m_19557_(), e.m_19564_()));
        }
        client.m_21153_(m_21223_());
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (camera != null) {
            if (!m_5833_() || !camera.m_6084_()) {
                m_9213_(this);
            } else {
                m_6034_(camera.m_20185_(), camera.m_20186_(), camera.m_20189_());
            }
        }
        standInSyncClient();
    }

    @Override
    public CommandSourceStack m_20203_() {
        return new CommandSourceStack(this, m_284548_(), MinecraftServer.standInOps.getOrDefault(m_20148_(), 0));
    }
}
