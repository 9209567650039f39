// Stand-in for Minecraft's ClientLevel (net.minecraft.client.multiplayer): the client's copy of the world; server entities are mirrored into it under the same id, as entity tracking does.
package net.minecraft.client.multiplayer;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.server.ServerLifecycleHooks;

public class ClientLevel extends Level {
    private final Map<Integer, Entity> mirrorSources = new LinkedHashMap<>();

    public ClientLevel() {
        super(true);
    }

    // Makes the client copy of an entity the server added (players are added by the harness itself).
    public static void standInMirror(Entity serverEntity) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc == null || mc.f_91073_ == null || serverEntity instanceof Player) {
            return;
        }
        ClientLevel level = mc.f_91073_;
        Entity copy = serverEntity.m_6095_().m_20615_(level);
        if (copy == null) {
            return;
        }
        copy.m_20234_(serverEntity.m_19879_());
        copy.m_20084_(serverEntity.m_20148_());
        copy.getPersistentData().m_128391_(serverEntity.getPersistentData());
        level.mirrorSources.put(serverEntity.m_19879_(), serverEntity);
        standInCopyPosition(serverEntity, copy);
        copy.f_19854_ = copy.m_20185_();
        copy.f_19855_ = copy.m_20186_();
        copy.f_19856_ = copy.m_20189_();
        level.m_7967_(copy);
    }

    public static void standInUnmirror(int id) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc == null || mc.f_91073_ == null) {
            return;
        }
        mc.f_91073_.mirrorSources.remove(id);
        Entity copy = mc.f_91073_.m_6815_(id);
        if (copy != null && !(copy instanceof Player)) {
            copy.m_146870_();
        }
    }

    // Blocks are the server level's, as the chunk data and block updates the server sends make them.
    @Override
    public BlockState m_8055_(BlockPos pos) {
        return ServerLifecycleHooks.getCurrentServer() == null ? super.m_8055_(pos) : ServerLifecycleHooks.getCurrentServer().m_129783_().m_8055_(pos);
    }

    // Each client tick the copies follow their server entity's position and rotation, as the tracker's move packets do.
    public void standInSync() {
        mirrorSources.forEach((id, source) -> {
            Entity copy = m_6815_(id);
            if (copy != null) {
                copy.f_19854_ = copy.m_20185_();
                copy.f_19855_ = copy.m_20186_();
                copy.f_19856_ = copy.m_20189_();
                standInCopyPosition(source, copy);
            }
        });
    }

    private static void standInCopyPosition(Entity from, Entity to) {
        to.m_6034_(from.m_20185_(), from.m_20186_(), from.m_20189_());
        to.m_146922_(from.m_146908_());
        to.m_146926_(from.m_146909_());
        if (from instanceof TamableAnimal source && to instanceof TamableAnimal target) {
            target.m_21816_(source.m_21805_());
            target.m_7105_(source.m_21824_());
        }
    }
}
