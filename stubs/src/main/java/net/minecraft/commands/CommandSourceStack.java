// Stand-in for Minecraft's CommandSourceStack (net.minecraft.commands): who runs a command, where, with which op level.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

public class CommandSourceStack {
    private final Entity entity;
    private final ServerLevel level;
    private final int permissionLevel;
    /** every success and failure message sent to this source */
    public final List<Component> standInMessages = new CopyOnWriteArrayList<>();

    public CommandSourceStack(Entity entity, ServerLevel level, int permissionLevel) {
        this.entity = entity;
        this.level = level;
        this.permissionLevel = permissionLevel;
    }

    /** getEntity */
    public Entity m_81373_() {
        return entity;
    }

    /** getLevel */
    public ServerLevel m_81372_() {
        return level;
    }

    /** getServer */
    public MinecraftServer m_81377_() {
        return level == null ? null : level.m_7654_();
    }

    /** getPosition */
    public Vec3 m_81371_() {
        // Follows the entity's current position; the game keeps the position fixed when the source
        // is made.
        return entity == null ? Vec3.f_82478_ : entity.m_20182_();
    }

    /** getTextName */
    public String m_81368_() {
        return entity == null ? "Server" : entity.m_7755_().getString();
    }

    /** hasPermission */
    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    /** getPlayer (null when the source is no player) */
    public ServerPlayer m_230896_() {
        return entity instanceof ServerPlayer p ? p : null;
    }

    /** getPlayerOrException */
    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer p) {
            return p;
        }
        throw new CommandSyntaxException("A player is required to run this command here");
    }

    /** sendSuccess */
    public void m_288197_(Supplier<Component> message, boolean broadcastToAdmins) {
        // The flag is ignored and every message is kept; the game skips silent sources and tells
        // other operators when the flag is set.
        tell(message.get());
    }

    /** sendFailure */
    public void m_81352_(Component message) {
        tell(message);
    }

    private void tell(Component message) {
        standInMessages.add(message);
        if (entity instanceof Player p) {
            p.m_213846_(message);
        } else {
            System.out.println("[chat] " + message.getString());
        }
    }
}
