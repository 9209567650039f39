// Stand-in for Minecraft's Entity (net.minecraft.world.entity), plain working replacement.
package net.minecraft.world.entity;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.registries.ForgeRegistries;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private Pose pose = Pose.STANDING;
    private boolean removed;
    private boolean invisible;
    private boolean sprinting;
    private boolean shiftKeyDown;
    private CompoundTag persistentData;
    private final Set<String> tags = new HashSet<>();
    private final Map<Capability<?>, LazyOptional<?>> capabilities = new LinkedHashMap<>();
    /** xo, yo, zo */
    public double f_19854_;
    public double f_19855_;
    public double f_19856_;
    /** yRotO, xRotO */
    public float f_19859_;
    public float f_19860_;
    /** tickCount */
    public int f_19797_;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    /** getType */
    public EntityType<?> m_6095_() {
        return type;
    }

    /** level */
    public Level m_9236_() {
        return level;
    }

    /** moves the entity to another level object (Level.m_7967_ calls it) */
    public void standInSetLevel(Level level) {
        this.level = level;
    }

    /** getId */
    public int m_19879_() {
        return id;
    }

    /** setId */
    public void m_20234_(int id) {
        this.id = id;
    }

    /** getUUID */
    public UUID m_20148_() {
        return uuid;
    }

    /** setUUID */
    public void m_20084_(UUID uuid) {
        this.uuid = uuid;
    }

    /** getStringUUID */
    public String m_20149_() {
        return uuid.toString();
    }

    /** getServer */
    public MinecraftServer m_20194_() {
        return level == null ? null : level.m_7654_();
    }

    /** getName */
    public Component m_7755_() {
        return type.m_20676_();
    }

    /** getScoreboardName */
    public String m_6302_() {
        return m_20149_();
    }

    /** getX */
    public double m_20185_() {
        return x;
    }

    /** getY */
    public double m_20186_() {
        return y;
    }

    /** getZ */
    public double m_20189_() {
        return z;
    }

    /** setPos */
    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** position */
    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    /** blockPosition */
    public BlockPos m_20183_() {
        return BlockPos.m_274561_(x, y, z);
    }

    /** getBoundingBox */
    public AABB m_20191_() {
        double w = type.standInWidth() / 2;
        return new AABB(x - w, y, z - w, x + w, y + type.standInHeight(), z + w);
    }

    /** getEyeHeight */
    public float m_20192_() {
        return type.standInHeight() * 0.85F;
    }

    /** distanceToSqr */
    public double m_20280_(Entity other) {
        double dx = x - other.x;
        double dy = y - other.y;
        double dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    /** getYRot */
    public float m_146908_() {
        return yRot;
    }

    /** setYRot */
    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    /** getXRot */
    public float m_146909_() {
        return xRot;
    }

    /** setXRot */
    public void m_146926_(float xRot) {
        this.xRot = xRot;
    }

    /** setYHeadRot */
    public void m_5616_(float rot) {
    }

    /** setYBodyRot */
    public void m_5618_(float rot) {
    }

    /** setDeltaMovement */
    public void m_20256_(Vec3 motion) {
        this.deltaMovement = motion;
    }

    /** getPose */
    public Pose m_20089_() {
        return pose;
    }

    /** setPose */
    public void m_20124_(Pose pose) {
        this.pose = pose;
    }

    /** isInvisible */
    public boolean m_20145_() {
        return invisible;
    }

    /** setSprinting */
    public void m_6858_(boolean sprinting) {
        this.sprinting = sprinting;
    }

    /** setShiftKeyDown */
    public void m_20260_(boolean down) {
        this.shiftKeyDown = down;
    }

    /** isCrouching */
    public boolean m_6047_() {
        return pose == Pose.CROUCHING;
    }

    /** isPassenger */
    public boolean m_20159_() {
        // This always gives false in this stub, while the game's Entity is a passenger whenever it
        // has a vehicle.
        return false;
    }

    /** isSpectator */
    public boolean m_5833_() {
        return false;
    }

    /** hasPermissions */
    public boolean m_20310_(int level) {
        return false;
    }

    /** isRemoved */
    public boolean m_213877_() {
        return removed;
    }

    /** isAlive */
    public boolean m_6084_() {
        return !removed;
    }

    /** discard: removes it from its level */
    public void m_146870_() {
        if (!removed) {
            removed = true;
            if (level != null) {
                level.standInEntityRemoved(this);
            }
        }
    }

    /** tick */
    public void m_8119_() {
        // This only records the old position and rotation and counts the tick. None of the game's
        // base tick work, such as fire, fluid or portal handling, runs here.
        f_19854_ = x;
        f_19855_ = y;
        f_19856_ = z;
        f_19859_ = yRot;
        f_19860_ = xRot;
        f_19797_++;
    }

    /** createCommandSourceStack */
    public CommandSourceStack m_20203_() {
        // The permission level passed is fixed at 0. The game passes the entity's own permission
        // level, so an operator's source would carry their op level.
        return new CommandSourceStack(this, level instanceof ServerLevel s ? s : null, 0);
    }

    /** Forge: data kept across saves for mods */
    public CompoundTag getPersistentData() {
        if (persistentData == null) {
            persistentData = new CompoundTag();
        }
        return persistentData;
    }

    /** Forge: the capability instance, made once per entity by the capability's factory */
    @SuppressWarnings("unchecked")
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        if (cap == null) {
            return LazyOptional.empty();
        }
        return (LazyOptional<T>) capabilities.computeIfAbsent(cap, c -> {
            T instance = cap.standInFactory() == null ? null : cap.standInFactory().apply(this);
            return instance == null ? LazyOptional.empty() : LazyOptional.of(() -> instance);
        });
    }

    /** Forge: getCapability without side */
    public <T> LazyOptional<T> getCapability(Capability<T> cap) {
        return getCapability(cap, null);
    }

    /** Forge: the entity saved as NBT, with ForgeData and ForgeCaps */
    public CompoundTag serializeNBT() {
        CompoundTag nbt = new CompoundTag();
        ResourceLocation typeId = ForgeRegistries.ENTITY_TYPES.getKey(type);
        if (typeId != null) {
            nbt.m_128359_("id", typeId.toString());
        }
        ListTag pos = new ListTag();
        pos.add(new DoubleTag(x));
        pos.add(new DoubleTag(y));
        pos.add(new DoubleTag(z));
        nbt.m_128365_("Pos", pos);
        // The UUID is saved as a string here. The game stores it as a four-int array and also
        // saves many more fields, such as Motion and Rotation.
        nbt.m_128359_("UUID", m_20149_());
        ListTag tagList = new ListTag();
        tags.forEach(t -> tagList.add(new StringTag(t)));
        nbt.m_128365_("Tags", tagList);
        nbt.m_128365_("ForgeData", getPersistentData().m_6426_());
        CompoundTag caps = new CompoundTag();
        capabilities.forEach((cap, opt) -> opt.ifPresent(instance -> {
            if (instance instanceof INBTSerializable<?> serializable) {
                caps.m_128365_(cap.getName(), serializable.serializeNBT());
            }
        }));
        nbt.m_128365_("ForgeCaps", caps);
        return nbt;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[id=" + id + ", " + x + ", " + y + ", " + z + "]";
    }
}
