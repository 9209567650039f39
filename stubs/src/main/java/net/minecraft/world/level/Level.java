// Stand-in for Minecraft's Level (net.minecraft.world.level): holds entities, a few blocks and the game rules.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

public class Level implements LevelAccessor {
    /** OVERWORLD */
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(ResourceKey.m_135788_(new ResourceLocation("dimension")),
            new ResourceLocation("overworld"));

    private final boolean clientSide;
    private final ResourceKey<Level> dimension;
    private final GameRules gameRules = new GameRules();
    private final RandomSource random = RandomSource.m_216327_();
    protected final List<Entity> entities = new CopyOnWriteArrayList<>();
    /** every sound played in this level (playSound), in order */
    public final List<SoundEvent> standInSounds = new CopyOnWriteArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();

    protected Level(boolean clientSide) {
        this.clientSide = clientSide;
        // Every level here is the overworld, while Minecraft gives each level its own dimension
        // key.
        this.dimension = f_46428_;
    }

    @Override
    public boolean m_5776_() {
        return clientSide;
    }

    /** dimension */
    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    /** getGameRules */
    public GameRules m_46469_() {
        return gameRules;
    }

    @Override
    public RandomSource m_213780_() {
        return random;
    }

    @Override
    public MinecraftServer m_7654_() {
        return null;
    }

    /** addFreshEntity: posts EntityJoinLevelEvent, refused when it is canceled */
    public boolean m_7967_(Entity entity) {
        if (entities.contains(entity)) {
            return false;
        }
        entity.standInSetLevel(this);
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) {
            return false;
        }
        entities.add(entity);
        return true;
    }

    /** called when an entity of this level is removed */
    public void standInEntityRemoved(Entity entity) {
        entities.remove(entity);
    }

    /** getEntity(id) */
    public Entity m_6815_(int id) {
        for (Entity e : entities) {
            if (e.m_19879_() == id) {
                return e;
            }
        }
        return null;
    }

    /** getPlayerByUUID */
    public Player m_46003_(UUID uuid) {
        for (Entity e : entities) {
            if (e instanceof Player p && p.m_20148_().equals(uuid)) {
                return p;
            }
        }
        return null;
    }

    /** players */
    public List<? extends Player> m_6907_() {
        List<Player> players = new ArrayList<>();
        for (Entity e : entities) {
            if (e instanceof Player p) {
                players.add(p);
            }
        }
        return players;
    }

    /** every entity of this level (stand-in view) */
    public List<Entity> standInEntities() {
        return entities;
    }

    @Override
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities) {
            if (type.isInstance(e) && !e.m_213877_() && e.m_20191_().m_82381_(box) && filter.test(type.cast(e))) {
                out.add(type.cast(e));
            }
        }
        return out;
    }

    @Override
    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // Position, volume, pitch and the excluded player are ignored; the sound is only recorded
        // and printed, while Minecraft plays it for nearby players.
        standInSounds.add(sound);
        System.out.println("[sound] " + sound);
    }

    @Override
    public boolean m_46805_(BlockPos pos) {
        // Every position counts as loaded here, while Minecraft answers by whether the chunk at
        // pos is loaded.
        return true;
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        BlockState state = blocks.get(pos);
        return state == null ? Blocks.f_50016_.m_49966_() : state;
    }

    /** setBlockAndUpdate */
    public boolean m_46597_(BlockPos pos, BlockState state) {
        // Stores the state with no neighbour or client updates and leaves any block entity at pos
        // in place, always returning true, while Minecraft updates neighbours and can refuse
        // positions outside the world.
        blocks.put(pos, state);
        return true;
    }

    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /** setBlockEntity */
    public void m_151523_(BlockEntity blockEntity) {
        // Any block entity is stored at its own position whatever block is there, while
        // Minecraft's chunk refuses one whose position holds a block without a block entity.
        blockEntities.put(blockEntity.m_58899_(), blockEntity);
    }
}
