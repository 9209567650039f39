package gq.arcstudio.bnmsr.api.imc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Complete definition for a Weapon registration.
 * <p>
 * Immutable after construction. Create via {@link #builder(String)} or
 * the primary constructor, then pass to {@link BnmsrRegistry#registerWeapon(WeaponDefinition)}.
 * <p>
 * <strong>Required fields:</strong>
 * <ul>
 *   <li>{@code id} — unique identifier, cannot be null.</li>
 *   <li>{@code items} — list of 1+ items that can activate this weapon (supports alternates like
 *       Multi-Baton full vs half). At least 1 non-empty item is required.</li>
 *   <li>{@code helmetTag} — item tag for helmet matching (e.g. {@code "c:goggles"}),
 *       or empty for no helmet requirement. Use {@link #matchesHelmet} to test.</li>
 *   <li>{@code color} — RGB color (example: {@code 0xFF0000}).</li>
 * </ul>
 * <p>
 * <strong>Optional fields:</strong>
 * <ul>
 *   <li>{@code nbtRequirementKey} — a key the held stack's NBT must contain with a boolean/numeric
 *       true or non-zero value, or the string {@code "true"}. If null, no key check is enforced.</li>
 *   <li>{@code nbtRequirement} — a {@link CompoundTag} that held stack must match.
 *       If null, no NBT check is enforced.</li>
 *   <li>{@code displayName} — human-readable name; may be null.</li>
 * </ul>
 * <p>
 * Helmet tag and item lists are separate matching layers — the helmet tag
 * is resolved as an item tag, while item matching compares items directly
 * via {@link Item} + CompoundTag.
 *
 * @see BnmsrRegistry#registerWeapon(WeaponDefinition)
 */
public class WeaponDefinition {

    private final String id;
    private final List<ItemStack> items;
    private final String helmetTag;
    private final String nbtRequirementKey;
    private final CompoundTag nbtRequirement;
    private final int color;
    private final String displayName;

    /**
     * Constructor without an NBT flag key requirement.
     *
     * @param id             unique identifier (required)
     * @param items          list of 1+ weapon items (NBT-aware)
     * @param helmetTag      item tag for helmet matching (empty string for no requirement)
     * @param nbtRequirement required NBT tag (null for no check)
     * @param color          RGB color value
     * @param displayName    human-readable name (may be null)
     */
    public WeaponDefinition(String id, List<ItemStack> items, String helmetTag,
                            CompoundTag nbtRequirement, int color, String displayName) {
        // Passes a null key, so only the compound requirement applies, if one is given.
        this(id, items, helmetTag, null, nbtRequirement, color, displayName);
    }

    /**
     * Primary constructor with an explicit NBT boolean/numeric flag requirement.
     */
    public WeaponDefinition(String id, List<ItemStack> items, String helmetTag,
                            String nbtRequirementKey, CompoundTag nbtRequirement, int color, String displayName) {
        // Same null check and normalization as MiraculousDefinition.
        this.id = BnmsrRegistry.normalizeId(Objects.requireNonNull(id, "Weapon id cannot be null"));
        // items: validate 1+ and make unmodifiable defensive copy
        if (items == null || items.isEmpty()) {
            throw new IllegalArgumentException("Weapon registration must have at least 1 item (found " +
                    (items == null ? 0 : items.size()) + ")");
        }
        List<ItemStack> itemList = new ArrayList<>();
        for (ItemStack item : items) {
            if (item != null && !item.m_41619_()) {
                itemList.add(item.m_41777_());
            }
        }
        if (itemList.isEmpty()) {
            throw new IllegalArgumentException("Weapon registration must have at least 1 non-empty item");
        }
        this.items = Collections.unmodifiableList(itemList);
        // Trimmed; whitespace-only becomes "", which matchesHelmet treats as no requirement.
        this.helmetTag = (helmetTag != null && !helmetTag.trim().isEmpty()) ? helmetTag.trim() : "";
        if (!this.helmetTag.isEmpty() && ResourceLocation.m_135820_(this.helmetTag) == null) {
            throw new IllegalArgumentException("Helmet tag is not a valid resource location: " + this.helmetTag);
        }
        // Trimmed; a blank key becomes null, so checkNbtRequirement skips the flag layer.
        this.nbtRequirementKey = (nbtRequirementKey != null && !nbtRequirementKey.trim().isEmpty())
                ? nbtRequirementKey.trim()
                : null;
        // Storing null instead of an empty compound keeps untagged held stacks passing; an empty
        // requirement would still reject them through the hasTag() check. The copy keeps the
        // caller's later changes out.
        this.nbtRequirement = (nbtRequirement != null && !nbtRequirement.m_128456_())
                ? nbtRequirement.m_6426_()
                : null;
        // Same color rule as MiraculousDefinition: 0 becomes 0xFFFFFF.
        this.color = color != 0 ? color : 0xFFFFFF;
        this.displayName = displayName;
    }

    // ────────────────────────── Getters ──────────────────────────

    /** Unique identifier. */
    public String getId() { return id; }

    /** Unmodifiable list of weapon items (1+ items, NBT-aware). */
    public List<ItemStack> getItems() { return items; }

    /** Helmet tag (empty string if no requirement). */
    public String getHelmetTag() { return helmetTag; }

    /** Optional held-item NBT boolean/numeric flag key, or null when no key check is enforced. */
    public String getNbtRequirementKey() { return nbtRequirementKey; }

    /** Required NBT tag, or null if no check is enforced. Returns a copy. */
    public CompoundTag getNbtRequirement() {
        // Returns a fresh copy on every call, so callers cannot alter the stored requirement.
        return nbtRequirement != null ? nbtRequirement.m_6426_() : null;
    }

    /** RGB color for UI rendering. Defaults to {@code 0xFFFFFF} (white). */
    public int getColor() { return color; }

    /** Display name, or null. */
    public String getDisplayName() { return displayName; }

    // ────────────────────────── Form Matching ──────────────────────────

    /**
     * Check if the given stack matches the helmet tag.
     * <p>
     * Resolves the helmet tag as an item tag and checks if the stack's item has that tag.
     * Returns true if helmetTag is empty (no requirement).
     *
     * @param headStack the helmet item stack to test (null returns false if helmetTag is non-empty)
     * @return true if stack matches the helmet tag or no requirement is set
     */
    public boolean matchesHelmet(ItemStack headStack) {
        if (helmetTag == null || helmetTag.isEmpty()) {
            return true; // No helmet requirement
        }
        if (headStack == null || headStack.m_41619_()) {
            return false;
        }
        // Parsed on every call. A tag without a namespace resolves under minecraft, so "goggles"
        // tests minecraft:goggles.
        return headStack.m_204117_(ItemTags.create(new ResourceLocation(helmetTag)));
    }

    /**
     * When both layers are set, both must pass; each layer is skipped when unset. An untagged
     * stack passes only when neither layer is set.
     */
    private boolean checkNbtRequirement(ItemStack held) {
        if (nbtRequirementKey != null && !nbtRequirementKey.isEmpty()) {
            if (!held.m_41782_()) {
                return false;
            }
            CompoundTag tag = held.m_41783_();
            if (!tag.m_128441_(nbtRequirementKey)) {
                return false;
            }
            // getBoolean reads any numeric tag narrowed to a byte, so an int 256 narrows to 0 and
            // fails here; intMatch below still accepts it.
            boolean booleanMatch = tag.m_128471_(nbtRequirementKey);
            boolean byteMatch = tag.m_128425_(nbtRequirementKey, 1) // 1 = ByteTag type
                    && tag.m_128445_(nbtRequirementKey) != 0;
            boolean intMatch = tag.m_128425_(nbtRequirementKey, 3) // 3 = IntTag type
                    && tag.m_128451_(nbtRequirementKey) != 0;
            // getString returns "" for tags that are not strings, so this matches only string
            // values, in any case ("TRUE" passes).
            boolean stringMatch = "true".equalsIgnoreCase(tag.m_128461_(nbtRequirementKey));
            if (!(booleanMatch || byteMatch || intMatch || stringMatch)) {
                return false;
            }
        }
        if (nbtRequirement != null) {
            // Partial compare: every entry of the requirement must appear in the held tag, and
            // extra entries are allowed.
            if (held.m_41782_() && NbtUtils.m_129235_(nbtRequirement, held.m_41783_(), true)) {
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Check if the given held item matches any item in the items list (item type + NBT, but NOT count).
     * <p>
     * Weapon identity is determined solely by item type and NBT data, not by stack count.
     * <p>
     * If nbtRequirementKey or nbtRequirement is set, the held item must pass those checks.
     *
     * @param heldItem the held item stack to test
     * @return true if the held item matches any item in the items list and meets NBT requirements
     */
    public boolean matchesHeldItem(ItemStack heldItem) {
        if (heldItem == null || heldItem.m_41619_()) {
            return false;
        }
        // Layer 1: NBT requirement check
        if (!checkNbtRequirement(heldItem)) return false;
        // Layer 2: Item type + NBT match (NO count check - weapon identity is NOT count-based)
        for (ItemStack item : items) {
            // Count is not compared, and an untagged list entry matches any NBT on the held stack.
            if (heldItem.m_41720_() == item.m_41720_()) {
                if (item.m_41782_()) {
                    if (heldItem.m_41782_() && NbtUtils.m_129235_(item.m_41783_(), heldItem.m_41783_(), true)) {
                        return true;
                    }
                } else {
                    // No NBT requirement — any instance matches (NBT tag ignored)
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the index of the matching item in {@link #items} for the given held item,
     * or -1 if no match. Useful for determining which alternate form (e.g. full vs half)
     * is currently wielded. Count is NOT checked.
     */
    public int getItemIndex(ItemStack heldItem) {
        // Follows the same rules as matchesHeldItem and returns the first match in list order.
        // With [baton, baton{half:1b}], a half-tagged baton returns 0, so a tagged alternate must
        // come before an untagged entry of the same item to be told apart.
        if (heldItem == null || heldItem.m_41619_()) return -1;
        if (!checkNbtRequirement(heldItem)) return -1;
        for (int i = 0; i < items.size(); i++) {
            ItemStack item = items.get(i);
            if (heldItem.m_41720_() == item.m_41720_()) {
                if (item.m_41782_()) {
                    if (heldItem.m_41782_() && NbtUtils.m_129235_(item.m_41783_(), heldItem.m_41783_(), true)) {
                        return i;
                    }
                } else {
                    return i;
                }
            }
        }
        return -1;
    }

    // ────────────────────────── Serialization ──────────────────────────

    /**
     * Serialize this definition to a CompoundTag (for IMC delivery).
     *
     * @return the serialized form
     */
    public CompoundTag toCompoundTag() {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("id", id);
        ListTag itemsList = new ListTag();
        for (ItemStack item : items) {
            itemsList.add(item.m_41739_(new CompoundTag()));
        }
        tag.m_128365_("items", itemsList);
        // Always written; "" means no helmet requirement and reads back the same way.
        tag.m_128359_("helmet_tag", helmetTag);
        // Written only when set, so the contains() checks in fromCompoundTag restore null.
        if (nbtRequirementKey != null) {
            tag.m_128359_("nbt_requirement_key", nbtRequirementKey);
        }
        if (nbtRequirement != null) {
            tag.m_128365_("nbt_requirement", nbtRequirement.m_6426_());
        }
        tag.m_128405_("color", color);
        if (displayName != null) {
            tag.m_128359_("display_name", displayName);
        }
        tag.m_128359_("api_version", "1.0");
        return tag;
    }

    /**
     * Deserialize a WeaponDefinition from a CompoundTag (for IMC receipt).
     *
     * @param tag the serialized form
     * @return the deserialized definition
     * @throws IllegalArgumentException if items list is empty after deserialization
     */
    public static WeaponDefinition fromCompoundTag(CompoundTag tag) {
        // A missing id reads as "", not null.
        String id = tag.m_128461_("id");
        List<ItemStack> items = new ArrayList<>();
        if (tag.m_128425_("items", 9)) { // 9 = ListTag type
            // If the elements are not compounds, this gives an empty list, and the constructor
            // then throws.
            ListTag itemsList = tag.m_128437_("items", 10); // 10 = CompoundTag type
            for (int i = 0; i < itemsList.size(); i++) {
                // Stacks that read back empty are dropped by the constructor, which throws if none
                // remain.
                items.add(ItemStack.m_41712_(itemsList.m_128728_(i)));
            }
        }
        // A missing key reads as "", meaning no helmet requirement.
        String helmetTag = tag.m_128461_("helmet_tag");
        String nbtRequirementKey = tag.m_128441_("nbt_requirement_key")
                ? tag.m_128461_("nbt_requirement_key")
                : null;
        // A value that is not a compound reads as an empty compound, which the constructor stores
        // as null.
        CompoundTag nbtRequirement = tag.m_128441_("nbt_requirement")
                ? tag.m_128469_("nbt_requirement")
                : null;
        // Color: use default if absent (0xFFFFFF)
        int color = tag.m_128441_("color") ? tag.m_128451_("color") : 0xFFFFFF;
        String displayName = tag.m_128441_("display_name") ? tag.m_128461_("display_name") : null;
        // items validation happens in primary constructor
        return new WeaponDefinition(id, items, helmetTag, nbtRequirementKey, nbtRequirement, color, displayName);
    }

    // ────────────────────────── Builder ──────────────────────────

    /**
     * Builder for creating a WeaponDefinition with optional fields.
     *
     * @param id unique identifier (required)
     * @return a new builder
     */
    public static Builder builder(String id) {
        return new Builder(id);
    }

    /**
     * Builder for WeaponDefinition — mutable construction pattern.
     */
    public static class Builder {
        private final String id;
        private final List<ItemStack> items = new ArrayList<>();
        private String helmetTag = "";
        private String nbtRequirementKey;
        private CompoundTag nbtRequirement;
        private int color = 0xFFFFFF;
        private String displayName;

        public Builder(String id) {
            this.id = id;
        }

        public Builder addItem(ItemStack item) {
            if (item != null && !item.m_41619_()) {
                // Copied on add, so later changes to the argument do not reach the builder.
                this.items.add(item.m_41777_());
            }
            return this;
        }

        public Builder addItem(Item item) {
            if (item != null) {
                // An air item gives an empty stack, which the constructor drops.
                this.items.add(new ItemStack(item));
            }
            return this;
        }

        public Builder addItem(ResourceLocation itemId) {
            var item = ForgeRegistries.ITEMS.getValue(itemId);
            if (item != null) this.items.add(new ItemStack(item));
            return this;
        }

        /**
         * Null entries and empty stacks are skipped by addItem(ItemStack).
         */
        public Builder addItems(List<ItemStack> items) {
            if (items != null) {
                for (ItemStack item : items) {
                    addItem(item);
                }
            }
            return this;
        }

        public Builder helmetTag(String helmetTag) {
            // Null or blank becomes "" at build().
            this.helmetTag = helmetTag;
            return this;
        }

        public Builder nbtRequirement(String key) {
            // A literal null argument is ambiguous between the two nbtRequirement overloads and
            // does not compile, so cast it to choose one.
            this.nbtRequirementKey = key;
            return this;
        }

        public Builder nbtRequirement(CompoundTag nbtRequirement) {
            // Held without a copy until build(), which copies it.
            this.nbtRequirement = nbtRequirement;
            return this;
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public Builder displayName(String displayName) {
            this.displayName = displayName;
            return this;
        }

        /**
         * Build the WeaponDefinition.
         * <p>items must have at least 1 item or this throws.
         * helmetTag can be empty string if not provided (no helmet requirement).
         *
         * @return the built definition
         * @throws NullPointerException if id is null
         * @throws IllegalArgumentException if items list is empty or helmetTag is no valid resource location
         */
        public WeaponDefinition build() {
            // Can be called more than once, and each definition gets its own copies. Throws when
            // no non-empty item was added; the null id check also happens here.
            return new WeaponDefinition(this.id, this.items, this.helmetTag,
                    this.nbtRequirementKey, this.nbtRequirement, this.color, this.displayName);
        }
    }
}
