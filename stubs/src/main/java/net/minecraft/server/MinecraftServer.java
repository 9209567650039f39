// Stand-in for Minecraft's MinecraftServer (net.minecraft.server): the integrated server with one overworld.
package net.minecraft.server;

import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class MinecraftServer {
    /** op level per player UUID (0 or absent = not op) */
    public static final Map<UUID, Integer> standInOps = new ConcurrentHashMap<>();

    private final ServerLevel overworld;
    private final PlayerList playerList = new PlayerList(this);
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final Commands commands;

    public MinecraftServer() {
        // the vanilla registry entries the stand-ins offer register themselves here
        Object[] vanilla = {Items.f_41852_, Blocks.f_50016_, EntityType.f_20532_, SoundEvents.f_12321_, Attributes.f_22279_};
        this.overworld = new ServerLevel(this);
        this.commands = new Commands();
    }

    /** overworld */
    public ServerLevel m_129783_() {
        return overworld;
    }

    /** getPlayerList */
    public PlayerList m_6846_() {
        return playerList;
    }

    /** getCommands */
    public Commands m_129892_() {
        return commands;
    }

    /** getAdvancements */
    public ServerAdvancementManager m_129889_() {
        return advancements;
    }

    /** isSameThread: one thread here */
    public boolean m_18695_() {
        return true;
    }

    /** execute: runs the task at once */
    public void execute(Runnable task) {
        task.run();
    }

    /** ticks the entities of every level once */
    public void standInTick() {
        overworld.standInTick();
    }
}
