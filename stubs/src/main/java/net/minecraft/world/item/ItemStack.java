// Stand-in for Minecraft's ItemStack (net.minecraft.world.item), plain working replacement.
package net.minecraft.world.item;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    /** EMPTY */
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null, 0);

    private final Item item;
    private int count;
    private CompoundTag tag;
    private ICapabilityProvider capabilities;
    private boolean capabilitiesMade;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    /** of: reads what save wrote */
    public static ItemStack m_41712_(CompoundTag nbt) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(nbt.m_128461_("id")));
        if (item == null) {
            return f_41583_;
        }
        ItemStack stack = new ItemStack(item, nbt.m_128445_("Count"));
        if (nbt.m_128425_("tag", 10)) {
            stack.tag = nbt.m_128469_("tag").m_6426_();
        }
        return stack;
    }

    /** save */
    public CompoundTag m_41739_(CompoundTag nbt) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(m_41720_());
        // Forge also writes the stack's capability data under ForgeCaps, but this stub writes
        // none.
        nbt.m_128359_("id", id == null ? "minecraft:air" : id.toString());
        nbt.m_128344_("Count", (byte) count);
        if (tag != null) {
            nbt.m_128365_("tag", tag.m_6426_());
        }
        return nbt;
    }

    /** isEmpty */
    public boolean m_41619_() {
        return this == f_41583_ || item == null || item == Items.f_41852_ || count <= 0;
    }

    /** getItem */
    public Item m_41720_() {
        return m_41619_() ? Items.f_41852_ : item;
    }

    /** is(item) */
    public boolean m_150930_(Item other) {
        return m_41720_() == other;
    }

    /** is(tag) */
    public boolean m_204117_(TagKey<Item> key) {
        return !m_41619_() && key.standInContains(item);
    }

    /** getCount */
    public int m_41613_() {
        return m_41619_() ? 0 : count;
    }

    /** setCount */
    public void m_41764_(int count) {
        if (this != f_41583_) {
            this.count = count;
        }
    }

    /** grow */
    public void m_41769_(int n) {
        m_41764_(count + n);
    }

    /** shrink */
    public void m_41774_(int n) {
        m_41764_(count - n);
    }

    /** getMaxStackSize */
    public int m_41741_() {
        return m_41720_().m_41459_();
    }

    /** hasTag */
    public boolean m_41782_() {
        return !m_41619_() && tag != null && !tag.m_128456_();
    }

    /** getTag */
    public CompoundTag m_41783_() {
        return tag;
    }

    /** getOrCreateTag */
    public CompoundTag m_41784_() {
        if (tag == null) {
            m_41751_(new CompoundTag());
        }
        return tag;
    }

    /** setTag */
    public void m_41751_(CompoundTag tag) {
        if (this != f_41583_) {
            this.tag = tag;
        }
    }

    /** copy */
    public ItemStack m_41777_() {
        if (m_41619_()) {
            return f_41583_;
        }
        // Forge passes the stack's serialized capabilities to the copy, but the copy here builds
        // its own capabilities afresh from its item.
        ItemStack copy = new ItemStack(item, count);
        if (tag != null) {
            copy.tag = tag.m_6426_();
        }
        return copy;
    }

    /** getHoverName: the custom display name, else the item's name */
    public Component m_41786_() {
        if (tag != null && tag.m_128469_("display").m_128425_("Name", 8)) {
            String raw = tag.m_128469_("display").m_128461_("Name");
            try {
                JsonElement json = JsonParser.parseString(raw);
                // Only the text field of a JSON object or a bare JSON string is used here, and
                // other component forms fall back to the item's name, while Minecraft parses full
                // components.
                if (json.isJsonObject() && json.getAsJsonObject().has("text")) {
                    return Component.m_237113_(json.getAsJsonObject().get("text").getAsString());
                }
                if (json.isJsonPrimitive()) {
                    return Component.m_237113_(json.getAsString());
                }
            } catch (RuntimeException e) {
                // Unparsable name JSON is shown as its raw text here, while Minecraft removes the
                // Name and shows the item's name.
                return Component.m_237113_(raw);
            }
        }
        return m_41720_().m_7626_(this);
    }

    /** Forge: the stack's capabilities, made once by its item */
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        // Capabilities are made on the first query and then kept, so initCapabilities sees
        // whatever tag the stack has at that moment; Forge makes them when the stack is built.
        if (!capabilitiesMade) {
            capabilitiesMade = true;
            capabilities = m_41619_() ? null : item.initCapabilities(this, tag);
        }
        return capabilities == null ? LazyOptional.empty() : capabilities.getCapability(cap, side);
    }

    /** Forge: getCapability without side */
    public <T> LazyOptional<T> getCapability(Capability<T> cap) {
        return getCapability(cap, null);
    }

    @Override
    public String toString() {
        return m_41613_() + " " + m_41720_();
    }
}
