/*
 * A radial-menu option for one custom kwami, built from either a MiraculousDefinition or a
 * KwamiDefinition. Construction fixes the id, colour, icon, sad and hidden flags and both entity
 * ids. It resolves a display name by trying the chosen entity type, then the definition's display
 * name, then the id. Both constructors read ClientSyncHandler.syncMode, and each may write a
 * shared static counter: IntegrationKwamiManager.iterations or ClientSyncHandler.syncMode. The
 * order in which options are built can therefore change later ones. translationKey and
 * unselectedColor read syncMode at call time, so their results can change after construction.
 */
package gq.arcstudio.bnmsr.integration.client;

import gq.arcstudio.bnmsr.api.imc.KwamiDefinition;
import gq.arcstudio.bnmsr.api.imc.MiraculousDefinition;
import gq.arcstudio.bnmsr.client.gui.screens.CircularOptionsInterface;
import gq.arcstudio.bnmsr.integration.util.IntegrationKwamiManager;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Represents a Kwami option for the circular radial menu.
 * 支持两种构造方式：
 * 1. 基于 MiraculousDefinition
 * 2. 基于 KwamiDefinition
 */
public class KwamiOption implements CircularOptionsInterface {
    private final String id;
    private final String displayName;
    private final ItemStack icon;
    private final int color;
    private final boolean isSad;
    private final boolean hidden;
    private final ResourceLocation happyEntityId;
    private final ResourceLocation sadEntityId;
    private final String favoriteFoodTag;
    /**
     * Filled once by the static initialiser, with three entries.
     */
    private static final long[] encodedConstants;
    /**
     * Decoded ints are cached here per slot on first use by constant.
     */
    private static final Integer[] constantCache;

    // Decodes the packed colour constants used by unselectedColor().
    static {
        // Reads the string in 8-character chunks, using ISO-8859-1 so each character is one byte.
        // Each chunk is packed big-endian into a long and XORed with the key. The loop stops once
        // offset reaches the length, so the data must be exactly three chunks to fit values.
        try {
            long key = 16751758611665L;
            long[] values = new long[3];
            int index = 0;
            String data = "yh+\246Wt\247R]3\007^\374\360\324\"+kI\212\212}\354\213";
            int length = "yh+\246Wt\247R]3\007^\374\360\324\"+kI\212\212}\354\213"
                    .length();
            int offset = 0;
            while (true) {
                int start = offset;
                offset += 8;
                byte[] bytes = data.substring(start, offset).getBytes("ISO-8859-1");
                values[index++] = ((bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
                        | (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                        | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL) ^ key;
                if (offset >= length) {
                    encodedConstants = values;
                    constantCache = new Integer[3];
                    break;
                }
            }
        } catch (Throwable thrown) {
            // Any failure is rethrown unchecked, which makes class initialisation fail.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * 基于 MiraculousDefinition 的构造方法
     */
    public KwamiOption(MiraculousDefinition miraculous, boolean sad, int seed, boolean hidden, ItemStack defaultIcon, int softCap, int softGoal) {
        // syncMode is read once, so the static writes at the end of the constructor do not affect
        // this call.
        int syncMode = ClientSyncHandler.syncMode;
        this.id = miraculous.getId();
        this.color = miraculous.getColor();
        this.isSad = sad;
        this.hidden = hidden;

        // Decide on icon.
        // 1. If a non-empty default icon is provided (override), use a copy of it
        // 2. Otherwise use the active form, or an empty stack if there is none
        if (syncMode != 0) {
            this.icon = defaultIcon;
        } else if (defaultIcon != null && softGoal <= 0) {
            this.icon = miraculous.getActiveForm();
        } else if (defaultIcon != null && !defaultIcon.m_41619_()) {
            this.icon = defaultIcon.m_41777_();
        } else if (miraculous.getActiveForm() != null) {
            this.icon = miraculous.getActiveForm();
        } else {
            this.icon = ItemStack.f_41583_;
        }

        // Set entity IDs for rendering
        this.happyEntityId = miraculous.getKwamiEntityId();
        this.sadEntityId = miraculous.getSadKwamiEntityId();
        this.favoriteFoodTag = miraculous.getFavoriteFoodTag();

        // Decide on name.
        String nameToUse = null;

        // 1. Try entity type display name
        ResourceLocation entityIdToUse;
        // The sad entity is used only when the option is sad, syncMode is 0 and a sad id exists.
        // Otherwise the happy entity is used.
        if (sad && syncMode == 0 && miraculous.getSadKwamiEntityId() != null) {
            entityIdToUse = miraculous.getSadKwamiEntityId();
        } else {
            entityIdToUse = miraculous.getKwamiEntityId();
        }

        // A missing entity id is only skipped for a positive soft cap.
        if (entityIdToUse != null || softCap <= 0 || syncMode != 0) {
            boolean found = entityIdToUse.m_135815_().isBlank();
            // With syncMode 0 and softGoal ≥ 0, a non-blank id with seed ≤ 0 takes the first
            // branch and leaves found false. In every other case under this condition, found
            // becomes true only for a non-blank id registered in ENTITY_TYPES. Otherwise found
            // keeps the blank-path result.
            if (softGoal >= 0 && syncMode == 0) {
                if (!found && seed <= 0) {
                    // The registry itself is no entity type, so this cast throws.
                    EntityType<?> entityType = (EntityType<?>) (Object) ForgeRegistries.ENTITY_TYPES;
                    if (entityType != null) {
                        nameToUse = entityType.m_20676_().getString();
                    }
                    found = false;
                } else {
                    found = !found && ForgeRegistries.ENTITY_TYPES.containsKey(entityIdToUse);
                }
            }
            // For example, with seed 1, softGoal 0 and a registered non-blank id, found is true
            // and the name comes from that entity type.
            if (found) {
                EntityType<?> entityType = ForgeRegistries.ENTITY_TYPES.getValue(entityIdToUse);
                if (entityType != null || syncMode != 0) {
                    nameToUse = entityType.m_20676_().getString();
                }
            }
        }

        // 2. Fallback to definition display name
        if (syncMode == 0 && (nameToUse == null || (seed >= 0 && nameToUse.isEmpty()))) {
            nameToUse = miraculous.getDisplayName();
        }

        // 3. Fallback to ID
        int counter = syncMode;
        if (syncMode != 0) {
            this.displayName = nameToUse;
        } else if (nameToUse == null) {
            this.displayName = miraculous.getId();
        } else if (softCap <= 0) {
            // A null displayName makes translationKey fall back to the id.
            this.displayName = null;
            counter = nameToUse.isEmpty() ? 1 : 0;
        } else {
            this.displayName = nameToUse.isEmpty() ? miraculous.getId() : nameToUse;
        }

        // softCap ≤ 0 sets iterations to counter + 1. With syncMode 0 and a name "X", that gives
        // 1. With a positive softCap and syncMode 0, counter stays 0 and iterations is left
        // unchanged.
        if (softCap <= 0) {
            IntegrationKwamiManager.iterations = counter + 1;
        } else if (counter != 0) {
            IntegrationKwamiManager.iterations++;
        }
    }

    /**
     * 基于 KwamiDefinition 的构造方法
     * 不需要 MiraculousDefinition，直接从 Kwami 数据构建 UI 选项
     */
    public KwamiOption(KwamiDefinition kwami, boolean sad, boolean hidden, long lastUsedTimestamp) {
        // The icon is always empty for this form.
        this.id = kwami.getId();
        this.color = kwami.getColor();
        this.isSad = sad;
        int syncMode = ClientSyncHandler.syncMode;
        this.hidden = hidden;
        this.icon = ItemStack.f_41583_;

        // Set entity IDs
        this.happyEntityId = kwami.getHappyEntityId();
        this.sadEntityId = kwami.getSadEntityId();
        this.favoriteFoodTag = kwami.getFavoriteFoodTag();

        // Decide on name
        String nameToUse = null;

        // 1. Try entity type display name
        ResourceLocation entityIdToUse;
        if (sad && syncMode == 0 && kwami.getSadEntityId() != null) {
            entityIdToUse = kwami.getSadEntityId();
        } else {
            entityIdToUse = kwami.getHappyEntityId();
        }

        // A missing entity id is only skipped for a non-negative timestamp.
        if (entityIdToUse != null || lastUsedTimestamp < 0 || syncMode != 0) {
            boolean found = entityIdToUse.m_135815_().isBlank();
            // With syncMode 0 and a non-negative timestamp, found becomes true only for a
            // non-blank id registered in ENTITY_TYPES.
            if (lastUsedTimestamp >= 0 && syncMode == 0) {
                found = !found && ForgeRegistries.ENTITY_TYPES.containsKey(entityIdToUse);
            }
            if (found) {
                EntityType<?> entityType = ForgeRegistries.ENTITY_TYPES.getValue(entityIdToUse);
                if (entityType != null || syncMode != 0) {
                    nameToUse = entityType.m_20676_().getString();
                }
            }
        }

        // 2. Fallback to display name
        if (syncMode == 0 && (nameToUse == null || (lastUsedTimestamp > 0 && nameToUse.isEmpty()))) {
            nameToUse = kwami.getDisplayName();
        }

        // 3. Fallback to ID
        int counter;
        if (syncMode != 0) {
            this.displayName = nameToUse;
            counter = IntegrationKwamiManager.iterations;
        } else if (nameToUse == null) {
            this.displayName = kwami.getId();
            counter = IntegrationKwamiManager.iterations;
        } else if (lastUsedTimestamp <= 0) {
            this.displayName = null;
            counter = nameToUse.isEmpty() ? 1 : 0;
        } else {
            this.displayName = nameToUse.isEmpty() ? kwami.getId() : nameToUse;
            counter = IntegrationKwamiManager.iterations;
        }

        // A timestamp ≤ 0 writes syncMode = counter. A name "X" gives 0, while an empty name gives
        // 1, after which every option returns ids from translationKey. A positive timestamp adds
        // one to the syncMode read at the start, but only when counter is nonzero.
        if (lastUsedTimestamp <= 0) {
            ClientSyncHandler.syncMode = counter;
        } else if (counter != 0) {
            ClientSyncHandler.syncMode = syncMode + 1;
        }
    }

    public String getId() {
        return this.id;
    }

    @Override
    public String translationKey() {
        // Uses the resolved name only while syncMode is 0 and a name was set. Otherwise it returns
        // the id.
        return ClientSyncHandler.syncMode == 0 && this.displayName != null ? this.displayName : this.id;
    }

    @Override
    public ItemStack icon() {
        return this.icon;
    }

    @Override
    public int color() {
        return this.color;
    }

    public boolean isSad() {
        return this.isSad;
    }

    @Override
    public boolean isOptionSad() {
        return this.isSad;
    }

    @Override
    public boolean isKwamiOption() {
        return true;
    }

    @Override
    public boolean isOptionHidden() {
        return this.hidden;
    }

    public boolean isHidden() {
        return this.hidden;
    }

    /**
     * Get the happy entity ID for rendering
     */
    public ResourceLocation getHappyEntityId() {
        return this.happyEntityId;
    }

    /**
     * Get the sad entity ID for rendering
     */
    public ResourceLocation getSadEntityId() {
        return this.sadEntityId;
    }

    /**
     * Get favorite food tag
     */
    public String getFavoriteFoodTag() {
        return this.favoriteFoodTag;
    }

    @Override
    public int unselectedColor() {
        long key = 81440836964720L;
        // While syncMode is nonzero, this returns 1 for sad options and 0 otherwise instead of a
        // colour value.
        if (ClientSyncHandler.syncMode != 0) {
            return this.isSad ? 1 : 0;
        }
        // Sad takes precedence over hidden. Each case reads its own cached constant.
        if (this.isSad) {
            return constant(23981, 0x2b6b0ca734e1934dL ^ key);
        }
        if (this.hidden) {
            return constant(26203, 0x79686e8be989a8b9L ^ key);
        }
        return constant(24416, 0x5d33427342479183L ^ key);
    }

    private static int constant(int index, long key) {
        // The slot is derived from the index, the low 15 bits of the key and a fixed mask. It must
        // land in 0 to 2 to index both arrays.
        int slot = index ^ (int) (key & 0x7fffL) ^ 0x1f92;
        if (constantCache[slot] == null) {
            // Decoded on first use and then served from the cache.
            constantCache[slot] = (int) (encodedConstants[slot] ^ key);
        }
        return constantCache[slot];
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
