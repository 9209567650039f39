package gq.arcstudio.bnmsr.api.imc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Complete definition for a Miraculous registration.
 * <p>
 * Immutable after construction. Create via {@link #builder(String)} or
 * the primary constructor, then pass to {@link BnmsrRegistry#registerMiraculous(MiraculousDefinition)}.
 * <p>
 * <strong>Required fields:</strong>
 * <ul>
 *   <li>{@code id} — unique identifier, cannot be null.</li>
 *   <li>{@code activeForm} — {@link ItemStack}, the item shown when transformed.
 *       Use {@link ItemStack#EMPTY} if not available.</li>
 *   <li>{@code color} — RGB color (e.g. {@code 0xFF0000}).</li>
 * </ul>
 * <p>
 * <strong>Optional fields:</strong>
 * <ul>
 *   <li>{@code camoForms} — list of camo forms (non-transforming aesthetic variants).
 *       Empty list if not available.</li>
 *   <li>{@code displayName} — human-readable name; may be null.</li>
 *   <li>{@code curioSlot} — Curios slot for form display (e.g. {@code "necklace"}).
 *       Defaults to {@code "necklace"}.</li>
 *   <li>{@code kwamiEntityId} — fully qualified entity id of the Kwami spawned on detransform
 *       (e.g. {@code "bnmsr:kwami_igollki"}). Null if this Miraculous has no Kwami.</li>
 *   <li>{@code sadKwamiEntityId} — fully qualified entity id of the sad-eye Kwami spawned
 *       after a forced detransform. Null if not available.</li>
 * </ul>
 *
 * @see BnmsrRegistry#registerMiraculous(MiraculousDefinition)
 */
public class MiraculousDefinition {

    private final String id;
    private final ItemStack activeForm;
    private final List<ItemStack> camoForms;
    private final String curioSlot;
    private final ResourceLocation kwamiEntityId;
    private final ResourceLocation sadKwamiEntityId;
    private final int color;
    private final String displayName;
    private final String favoriteFoodTag;

    /**
     * Primary constructor — all fields explicit.
     *
     * @param id            unique identifier (required)
     * @param activeForm    the active transformed form (required; use {@link ItemStack#EMPTY} if none)
     * @param camoForms     list of camo forms (null is treated as an empty list)
     * @param curioSlot     Curios slot name (null defaults to {@code "necklace"})
     * @param kwamiEntityId entity that spawns on detransform (null if no Kwami)
     * @param sadKwamiEntityId sad-eye entity for forced detransform (null if unsupported)
     * @param color         RGB color value (0 defaults to {@code 0xFFFFFF})
     * @param displayName   human-readable name (may be null)
     * @param favoriteFoodTag item tag for this Miraculous' Kwami feeding food
     */
    public MiraculousDefinition(String id, ItemStack activeForm, List<ItemStack> camoForms,
                                 String curioSlot, ResourceLocation kwamiEntityId,
                                 ResourceLocation sadKwamiEntityId,
                                 int color, String displayName, String favoriteFoodTag) {
        // The null check runs before normalizeId, so a null id fails with this message; the stored
        // id is the normalized form, not the raw argument.
        this.id = BnmsrRegistry.normalizeId(Objects.requireNonNull(id, "Miraculous id cannot be null"));
        // Null and empty stacks both become an air stack, so activeForm is never null and
        // matchesActive can rely on isEmpty() alone. The copy keeps later changes to the caller's
        // stack out of this definition.
        this.activeForm = (activeForm != null && !activeForm.m_41619_()) ? activeForm.m_41777_() : new ItemStack(Items.f_41852_);
        // camoForms: never null, defensive copy
        List<ItemStack> camoList = new ArrayList<>();
        // A null list gives no camo forms, and null or empty entries are dropped one by one, so
        // [null, EMPTY, stick] keeps only the stick.
        if (camoForms != null) {
            for (ItemStack stack : camoForms) {
                if (stack != null && !stack.m_41619_()) {
                    camoList.add(stack.m_41777_());
                }
            }
        }
        // The wrapper lets getCamoForms return the field directly without callers being able to
        // add or remove forms.
        this.camoForms = Collections.unmodifiableList(camoList);
        // Only null falls back to "necklace"; an empty string is kept as given.
        this.curioSlot = curioSlot != null ? curioSlot : "necklace";
        // A location with a blank path is stored as null, so each Kwami field is either null or
        // has a real path.
        this.kwamiEntityId = (kwamiEntityId != null && !kwamiEntityId.m_135815_().isBlank()) ? kwamiEntityId : null;
        this.sadKwamiEntityId = (sadKwamiEntityId != null && !sadKwamiEntityId.m_135815_().isBlank()) ? sadKwamiEntityId : null;
        // Zero cannot be stored, so black passed as 0x000000 becomes 0xFFFFFF; any other value,
        // including alpha bits, is kept.
        this.color = color != 0 ? color : 0xFFFFFF;
        this.displayName = displayName;
        // Null and "" fall back to the shared food tag; whitespace-only text is kept.
        this.favoriteFoodTag = favoriteFoodTag != null && !favoriteFoodTag.isEmpty()
                ? favoriteFoodTag : "forge:kwami_any_food";
    }

    // ────────────────────────── Getters ──────────────────────────

    /** Unique identifier. */
    public String getId() { return id; }

    /** The active transformed form. Returns a copy — safe to mutate. */
    public ItemStack getActiveForm() { return activeForm.m_41777_(); }

    /** Camo forms list (non-transforming aesthetic variants). Unmodifiable. */
    public List<ItemStack> getCamoForms() { return camoForms; }

    /** Curios slot name (defaults to {@code "necklace"}). */
    public String getCurioSlot() { return curioSlot; }

    /** Entity id whose Kwami spawns on detransform, or null if no Kwami. */
    public ResourceLocation getKwamiEntityId() { return kwamiEntityId; }

    /** Entity id whose sad-eye Kwami spawns on forced detransform, or null if unsupported. */
    public ResourceLocation getSadKwamiEntityId() { return sadKwamiEntityId; }

    /** RGB color for UI rendering. Defaults to {@code 0xFFFFFF} (white). */
    public int getColor() { return color; }

    /** Display name, or null. */
    public String getDisplayName() { return displayName; }

    /** Item tag used for this Miraculous' Kwami feeding food. */
    public String getFavoriteFoodTag() { return favoriteFoodTag; }

    // ────────────────────────── Form Matching ──────────────────────────

    /**
     * Check if the given stack matches the active form (exact item + optional NBT equality).
     *
     * @param stack the item stack to test (null/empty returns false)
     * @return true if stack matches the active form
     */
    public boolean matchesActive(ItemStack stack) {
        // Stack count is never compared, so a stack of 5 matches a single-item active form.
        if (stack == null || stack.m_41619_()) return false;
        // A definition built without an active form holds air here and never matches through this
        // method.
        if (activeForm.m_41619_()) return false;
        if (stack.m_41720_() != activeForm.m_41720_()) return false;
        // With no stored tag, any NBT on the stack is ignored. With one, the partial compare
        // requires every stored entry to appear in the stack's tag, and extra entries on the stack
        // are allowed.
        if (activeForm.m_41782_()) {
            // Guards getTag(), which is null for an untagged stack.
            if (!stack.m_41782_()) return false;
            return NbtUtils.m_129235_(activeForm.m_41783_(), stack.m_41783_(), true);
        }
        return true;
    }

    /**
     * Check if the given stack matches any camo form (exact item + optional NBT equality).
     *
     * @param stack the item stack to test (null/empty returns false)
     * @return true if stack matches one of the camo forms
     */
    public boolean matchesCamo(ItemStack stack) {
        if (stack == null || stack.m_41619_()) return false;
        // A tagged camo whose NBT fails does not end the search, so a later untagged camo of the
        // same item can still match.
        for (ItemStack camo : camoForms) {
            if (stack.m_41720_() == camo.m_41720_()) {
                if (camo.m_41782_()) {
                    if (stack.m_41782_() && NbtUtils.m_129235_(camo.m_41783_(), stack.m_41783_(), true)) {
                        return true;
                    }
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Check if the given stack matches the active form or any camo form.
     *
     * @param stack the item stack to test
     * @return true if stack matches active or any camo
     */
    public boolean matchesAny(ItemStack stack) {
        // Camo forms are scanned only when the active form fails.
        return matchesActive(stack) || matchesCamo(stack);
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
        // An empty active form is still written and reads back as an empty stack.
        tag.m_128365_("active_form", activeForm.m_41739_(new CompoundTag()));
        ListTag camoList = new ListTag();
        for (ItemStack camo : camoForms) {
            camoList.add(camo.m_41739_(new CompoundTag()));
        }
        tag.m_128365_("camo_forms", camoList);
        tag.m_128359_("curio_slot", curioSlot);
        // Optional keys are left out rather than written empty, so the contains() checks in
        // fromCompoundTag treat them as absent.
        if (kwamiEntityId != null && !kwamiEntityId.m_135815_().isBlank()) {
            tag.m_128359_("kwami_entity", kwamiEntityId.toString());
        }
        if (sadKwamiEntityId != null && !sadKwamiEntityId.m_135815_().isBlank()) {
            tag.m_128359_("sad_kwami_entity", sadKwamiEntityId.toString());
        }
        tag.m_128405_("color", color);
        if (displayName != null) {
            tag.m_128359_("display_name", displayName);
        }
        tag.m_128359_("api_version", "1.0");
        // Always written, because the constructor never stores null or "" here.
        tag.m_128359_("favorite_food_tag", favoriteFoodTag);
        return tag;
    }

    /**
     * Check if this definition has a non-empty Kwami or sad Kwami entity ID.
     *
     * @return true if kwamiEntityId or sadKwamiEntityId is set
     */
    public boolean hasKwami() {
        // Also true when only the sad Kwami is set.
        return (kwamiEntityId != null && !kwamiEntityId.m_135815_().isBlank())
                || (sadKwamiEntityId != null && !sadKwamiEntityId.m_135815_().isBlank());
    }

    /**
     * Parse a ResourceLocation safely.
     * <p>
     * Returns null when the input is null, blank, "none", "null", "minecraft:",
     * unparseable, or has a blank path (e.g. a bare namespace prefix like "bnmsr:").
     */
    public static ResourceLocation parseValidResourceLocation(String id) {
        if (id == null) return null;
        String trimmed = id.trim();
        // Sentinels are tested after trimming, and "none" and "null" in any case, so " NONE "
        // yields null.
        if (trimmed.isEmpty() || trimmed.equalsIgnoreCase("none") || trimmed.equalsIgnoreCase("null") || trimmed.equals("minecraft:")) return null;
        // tryParse returns null instead of throwing on characters a ResourceLocation does not
        // allow.
        ResourceLocation rl = ResourceLocation.m_135820_(trimmed);
        // Catches a bare namespace: "bnmsr:" parses, but its path is empty.
        return (rl == null || rl.m_135815_().isBlank()) ? null : rl;
    }

    /**
     * Deserialize a MiraculousDefinition from a CompoundTag (for IMC receipt).
     *
     * @param tag the serialized form
     * @return the deserialized definition
     */
    public static MiraculousDefinition fromCompoundTag(CompoundTag tag) {
        // A missing id reads as "" rather than null, so it passes the constructor's null check.
        String id = tag.m_128461_("id");
        // A missing entry reads as an empty compound, which gives an empty stack and then air in
        // the constructor.
        ItemStack activeForm = ItemStack.m_41712_(tag.m_128469_("active_form"));
        List<ItemStack> camoForms = new ArrayList<>();
        if (tag.m_128425_("camo_forms", 9)) { // 9 = ListTag type
            // getList returns an empty list when the stored elements are not compounds, which
            // leaves no camo forms.
            ListTag camoList = tag.m_128437_("camo_forms", 10); // 10 = CompoundTag type
            for (int i = 0; i < camoList.size(); i++) {
                // Empty stacks are added here and dropped by the constructor.
                camoForms.add(ItemStack.m_41712_(camoList.m_128728_(i)));
            }
        }
        // A missing key reads as "", which the constructor keeps, because only null falls back to
        // "necklace".
        String curioSlot = tag.m_128461_("curio_slot");
        // Validate ResourceLocations
        ResourceLocation kwami = tag.m_128441_("kwami_entity")
                ? parseValidResourceLocation(tag.m_128461_("kwami_entity")) : null;
        // A value that is not a string reads as "" and parses to null.
        ResourceLocation sadKwami = tag.m_128441_("sad_kwami_entity")
                ? parseValidResourceLocation(tag.m_128461_("sad_kwami_entity")) : null;
        // Color: use default if absent (0xFFFFFF)
        int color = tag.m_128441_("color") ? tag.m_128451_("color") : 0xFFFFFF;
        String displayName = tag.m_128441_("display_name") ? tag.m_128461_("display_name") : null;
        String favoriteFoodTag = tag.m_128441_("favorite_food_tag")
                ? tag.m_128461_("favorite_food_tag") : "forge:kwami_any_food";
        return new MiraculousDefinition(id, activeForm, camoForms, curioSlot, kwami, sadKwami, color, displayName, favoriteFoodTag);
    }

    // ────────────────────────── Builder ──────────────────────────

    /**
     * Builder for creating a MiraculousDefinition with optional fields.
     *
     * @param id unique identifier (required)
     * @return a new builder
     */
    public static Builder builder(String id) {
        return new Builder(id);
    }

    /**
     * Builder for MiraculousDefinition — mutable construction pattern.
     */
    public static class Builder {
        private final String id;
        private ItemStack activeForm = ItemStack.f_41583_;
        private final List<ItemStack> camoForms = new ArrayList<>();
        private String curioSlot = "necklace";
        private ResourceLocation kwamiEntityId;
        private ResourceLocation sadKwamiEntityId;
        private int color = 0xFFFFFF;
        private String displayName;
        private String favoriteFoodTag = "forge:kwami_any_food";

        public Builder(String id) {
            this.id = id;
        }

        public Builder activeForm(ItemStack activeForm) {
            // Held without a copy until build(), so changes made to this stack before then show up
            // in the definition.
            this.activeForm = activeForm;
            return this;
        }

        public Builder activeForm(Item item) {
            this.activeForm = new ItemStack(item);
            return this;
        }

        public Builder activeForm(ResourceLocation itemId) {
            // When the lookup yields null, the earlier active form is kept.
            var item = ForgeRegistries.ITEMS.getValue(itemId);
            if (item != null) this.activeForm = new ItemStack(item);
            return this;
        }

        public Builder addCamo(ItemStack stack) {
            if (stack != null && !stack.m_41619_()) {
                // Like activeForm, this is not copied until build().
                this.camoForms.add(stack);
            }
            return this;
        }

        public Builder addCamo(Item item) {
            if (item != null) {
                this.camoForms.add(new ItemStack(item));
            }
            return this;
        }

        public Builder addCamo(ResourceLocation itemId) {
            var item = ForgeRegistries.ITEMS.getValue(itemId);
            if (item != null) this.camoForms.add(new ItemStack(item));
            return this;
        }

        public Builder curioSlot(String curioSlot) {
            this.curioSlot = curioSlot;
            return this;
        }

        public Builder kwamiEntity(ResourceLocation entityId) {
            // Not filtered here; the constructor turns a blank path into null at build().
            this.kwamiEntityId = entityId;
            return this;
        }

        public Builder kwamiEntity(String entityId) {
            // Sentinels and blank or unparseable strings clear any previously set Kwami to null.
            this.kwamiEntityId = parseValidResourceLocation(entityId);
            return this;
        }

        public Builder sadKwamiEntity(ResourceLocation entityId) {
            // Applies the constructor's blank-path rule early.
            this.sadKwamiEntityId = (entityId != null && !entityId.m_135815_().isBlank()) ? entityId : null;
            return this;
        }

        public Builder sadKwamiEntity(String entityId) {
            this.sadKwamiEntityId = parseValidResourceLocation(entityId);
            return this;
        }

        public Builder color(int color) {
            // 0 is replaced with 0xFFFFFF at build().
            this.color = color;
            return this;
        }

        public Builder displayName(String displayName) {
            this.displayName = displayName;
            return this;
        }

        public Builder favoriteFoodTag(String favoriteFoodTag) {
            this.favoriteFoodTag = favoriteFoodTag;
            return this;
        }

        /**
         * Build the MiraculousDefinition.
         * <p>activeForm can be {@link ItemStack#EMPTY} if not provided.
         * camoForms can be empty if not provided.
         *
         * @return the built definition
         * @throws NullPointerException if id is null
         */
        public MiraculousDefinition build() {
            // Can be called more than once. Each call copies the stacks, so built definitions
            // share none with the builder or with each other. The null id check happens here, not
            // in the Builder constructor.
            return new MiraculousDefinition(this.id, this.activeForm, this.camoForms,
                    this.curioSlot, this.kwamiEntityId, this.sadKwamiEntityId,
                    this.color, this.displayName, this.favoriteFoodTag);
        }
    }
}
