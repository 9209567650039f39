/*
 * Bundles the level, source entity, targets and side flags handed to a command; getPlayer returns
 * the source only when it is a ServerPlayer, otherwise null.
 */
package gq.arcstudio.bnmsr.api.commands;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public record BnmsrCommandContext(
    Level level,
    Entity source,
    List<Entity> targets,
    boolean isClient,
    boolean sideForced
) {
    public ServerPlayer getPlayer() {
        return source instanceof ServerPlayer player ? player : null;
    }
}
