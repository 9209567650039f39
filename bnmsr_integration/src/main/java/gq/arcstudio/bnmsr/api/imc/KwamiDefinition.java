/*
 * Describes one kwami registered by another mod and converts it to and from an NBT compound. The
 * constructor is where input is cleaned: it normalizes the id, drops entity ids with a blank path
 * and fills defaults for the food tag and color. The builder and fromCompoundTag both call it, so
 * they produce cleaned instances too.
 */
package gq.arcstudio.bnmsr.api.imc;

import java.util.Objects;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

public class KwamiDefinition {
    private final String id;
    private final ResourceLocation happyEntityId;
    private final ResourceLocation sadEntityId;
    private final String curioSlot;
    private final String itemOrTag;
    private final String favoriteFoodTag;
    private final int color;
    private final String displayName;

    public KwamiDefinition(String id, ResourceLocation happyEntityId, ResourceLocation sadEntityId,
                          String curioSlot, String itemOrTag, String favoriteFoodTag,
                          int color, String displayName) {
        // A null id throws NullPointerException with this message; otherwise the id is normalized,
        // which is the form BnmsrRegistry lookups expect.
        this.id = BnmsrRegistry.normalizeId(Objects.requireNonNull(id, "Kwami id cannot be null"));
        // An entity id whose path is blank is stored as null, so the getters return null rather
        // than an empty id.
        this.happyEntityId = (happyEntityId == null || happyEntityId.m_135815_().isBlank()) ? null : happyEntityId;
        this.sadEntityId = (sadEntityId == null || sadEntityId.m_135815_().isBlank()) ? null : sadEntityId;
        this.curioSlot = curioSlot;
        this.itemOrTag = itemOrTag;
        this.favoriteFoodTag = (favoriteFoodTag == null || favoriteFoodTag.isEmpty())
            ? "forge:kwami_any_food" : favoriteFoodTag;
        // Zero means unset and becomes white, so pure black cannot be kept: a color of 0 yields
        // 0xFFFFFF.
        this.color = (color != 0) ? color : 0xFFFFFF;
        this.displayName = displayName;
    }

    public String getId() { return id; }
    public ResourceLocation getHappyEntityId() { return happyEntityId; }
    public ResourceLocation getSadEntityId() { return sadEntityId; }
    public String getCurioSlot() { return curioSlot; }
    public String getItemOrTag() { return itemOrTag; }
    public String getFavoriteFoodTag() { return favoriteFoodTag; }
    public int getColor() { return color; }
    public String getDisplayName() { return displayName; }

    public CompoundTag toCompoundTag() {
        CompoundTag tag = new CompoundTag();
        // The id, favorite_food_tag and color keys are always written. The other fields are
        // omitted when null, so fromCompoundTag restores them as null.
        tag.m_128359_("id", id);

        // Repeats the blank-path check from the constructor; instances built through the
        // constructor already hold null instead of a blank id.
        if (happyEntityId != null && !happyEntityId.m_135815_().isBlank()) {
            tag.m_128359_("happy_entity", happyEntityId.toString());
        }
        if (sadEntityId != null && !sadEntityId.m_135815_().isBlank()) {
            tag.m_128359_("sad_entity", sadEntityId.toString());
        }

        if (curioSlot != null) tag.m_128359_("curio_slot", curioSlot);
        if (itemOrTag != null) tag.m_128359_("item_or_tag", itemOrTag);

        tag.m_128359_("favorite_food_tag", favoriteFoodTag);
        tag.m_128405_("color", color);
        if (displayName != null) tag.m_128359_("display_name", displayName);

        // A fixed version marker that fromCompoundTag does not read.
        tag.m_128359_("api_version", "1.0");

        return tag;
    }

    /**
     * Each optional key is read only when the m_128441_ check on it passes; otherwise its default
     * is used. The result goes through the constructor, so an empty favorite_food_tag still
     * becomes the default and a stored color of 0 becomes 0xFFFFFF.
     */
    public static KwamiDefinition fromCompoundTag(CompoundTag tag) {
        String id = tag.m_128461_("id");

        // Entity strings are parsed by MiraculousDefinition.parseValidResourceLocation, the same
        // helper the builder's String overloads use.
        ResourceLocation happyEntityId = MiraculousDefinition.parseValidResourceLocation(
            tag.m_128441_("happy_entity") ? tag.m_128461_("happy_entity") : null);
        ResourceLocation sadEntityId = MiraculousDefinition.parseValidResourceLocation(
            tag.m_128441_("sad_entity") ? tag.m_128461_("sad_entity") : null);

        String curioSlot = tag.m_128441_("curio_slot") ? tag.m_128461_("curio_slot") : null;
        String itemOrTag = tag.m_128441_("item_or_tag") ? tag.m_128461_("item_or_tag") : null;
        String favoriteFoodTag = tag.m_128441_("favorite_food_tag")
            ? tag.m_128461_("favorite_food_tag") : "forge:kwami_any_food";

        int color = tag.m_128441_("color") ? tag.m_128451_("color") : 0xFFFFFF;
        String displayName = tag.m_128441_("display_name") ? tag.m_128461_("display_name") : null;

        return new KwamiDefinition(id, happyEntityId, sadEntityId, curioSlot, itemOrTag,
            favoriteFoodTag, color, displayName);
    }

    public static Builder builder(String id) {
        return new Builder(id);
    }

    /**
     * Starts with the same food tag and color defaults as the constructor. The id is kept raw here
     * and normalized only in build, and a null id surfaces as the NullPointerException thrown from
     * build.
     */
    public static class Builder {
        private final String id;
        private ResourceLocation happyEntityId;
        private ResourceLocation sadEntityId;
        private String curioSlot;
        private String itemOrTag;
        private String favoriteFoodTag = "forge:kwami_any_food";
        private int color = 0xFFFFFF;
        private String displayName;

        public Builder(String id) {
            this.id = id;
        }

        public Builder happyEntity(ResourceLocation entityId) {
            this.happyEntityId = (entityId == null || entityId.m_135815_().isBlank()) ? null : entityId;
            return this;
        }

        public Builder happyEntity(String entityId) {
            this.happyEntityId = MiraculousDefinition.parseValidResourceLocation(entityId);
            return this;
        }

        public Builder sadEntity(ResourceLocation entityId) {
            this.sadEntityId = (entityId == null || entityId.m_135815_().isBlank()) ? null : entityId;
            return this;
        }

        public Builder sadEntity(String entityId) {
            this.sadEntityId = MiraculousDefinition.parseValidResourceLocation(entityId);
            return this;
        }

        public Builder curioSlot(String curioSlot) {
            this.curioSlot = curioSlot;
            return this;
        }

        public Builder itemOrTag(String itemOrTag) {
            this.itemOrTag = itemOrTag;
            return this;
        }

        /**
         * Null or empty is allowed here, and build turns either into the default tag.
         */
        public Builder favoriteFoodTag(String favoriteFoodTag) {
            this.favoriteFoodTag = favoriteFoodTag;
            return this;
        }

        /**
         * Setting 0 does not give black, because build replaces it with 0xFFFFFF.
         */
        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public Builder displayName(String displayName) {
            this.displayName = displayName;
            return this;
        }

        public KwamiDefinition build() {
            return new KwamiDefinition(id, happyEntityId, sadEntityId, curioSlot, itemOrTag,
                favoriteFoodTag, color, displayName);
        }
    }
}
