// Stand-in for Minecraft's AbstractClientPlayer (net.minecraft.client.player): a player on the client with its skin texture and model name.
package net.minecraft.client.player;

import java.util.UUID;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public abstract class AbstractClientPlayer extends Player {
    private static final ResourceLocation DEFAULT_SKIN = new ResourceLocation("minecraft", "textures/entity/player/wide/steve.png");

    protected AbstractClientPlayer(ClientLevel level, String name, UUID uuid) {
        super(level, name, uuid);
    }

    public ResourceLocation m_108560_() {
        return DEFAULT_SKIN;
    }

    public String m_108564_() {
        return "default";
    }
}
