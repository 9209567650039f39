/*
 * Maps each transformation choice to a capability string, a curio slot name, a translation key, a
 * display colour and an item stack from NastyasMiracleStonesModModItems. PROCEED stands apart from
 * the other twelve: it has no capability value, no curio slot and no case in
 * getActiveMiraculousItem, so code that reads these values must handle it separately. isActiveItem
 * builds on getActiveMiraculousItem to test whether a given stack is the active item for a
 * constant.
 */
package gq.arcstudio.bnmsr.api;

import net.mcreator.nastyasmiraclestonesmod.init.NastyasMiracleStonesModModItems;
import net.minecraft.world.item.ItemStack;

public enum TransformationMode {
    /**
     * Because both first arguments are null, getCapabilityValue and getCurioSlot return null for
     * PROCEED only; its colour is the same as WOLF's.
     */
    PROCEED(null, null, "bnmsr.mode.transformation.proceed", 0xFFFFFF),
    LADYBUG("ladybug", "ladybug_miraculous", "bnmsr.mode.transformation.ladybug", 0xFF0000),
    CAT("cat", "cat_miraculous", "bnmsr.mode.transformation.cat", 0x00FF00),
    BUTTERFLY("butterfly", "butterfly_miraculous_slot", "bnmsr.mode.transformation.butterfly", 0x9C27B0),
    FOX("fox", "fox_miraculous_slot", "bnmsr.mode.transformation.fox", 0xE67E22),
    TURTLE("turtle", "turtle_miraculous_slot", "bnmsr.mode.transformation.turtle", 0x2ECC71),
    WOLF("wolf", "wolf_miraculous_slot", "bnmsr.mode.transformation.wolf", 0xFFFFFF),
    /**
     * LION uses the spirit slot, and getActiveMiraculousItem maps it to SPIRIT_MIRACULOUS rather
     * than to an item named as active.
     */
    LION("lion", "spirit_miraculous_slot", "bnmsr.mode.transformation.lion", 0x00FFFF),
    TOAD("toad", "toad_miraculous_slot", "bnmsr.mode.transformation.toad", 0x2E7D32),
    BEE("bee", "bee_miraculous_slot", "bnmsr.mode.transformation.bee", 0xFFD700),
    PEACOCK("peacock", "peacock_miraculous_slot", "bnmsr.mode.transformation.peacock", 0x0000AA),
    SNAKE("snake", "snake_miraculous_slot", "bnmsr.mode.transformation.snake", 0x40E0D0),
    SPIDER("spider", "spider_miraculous_slot", "bnmsr.mode.transformation.spider", 0x21142E);

    private final String capabilityValue;
    private final String curioSlot;
    private final String translationKey;
    /**
     * An RGB value written in hex, for example 0xFF0000 for LADYBUG and 0xE67E22 for FOX.
     */
    private final int color;

    TransformationMode(String capabilityValue, String curioSlot, String translationKey, int color) {
        this.capabilityValue = capabilityValue;
        this.curioSlot = curioSlot;
        this.translationKey = translationKey;
        this.color = color;
    }

    public String getCapabilityValue() {
        return capabilityValue;
    }

    public String getCurioSlot() {
        return curioSlot;
    }

    public String translationKey() {
        return translationKey;
    }

    public int getColor() {
        return color;
    }

    /**
     * Builds a new stack on each call by resolving the registered item; PROCEED is the only
     * constant without a case, so it falls to the default branch.
     */
    public ItemStack getActiveMiraculousItem() {
        return switch (this) {
            case LADYBUG -> new ItemStack(NastyasMiracleStonesModModItems.LADYBUG_MIRACULOUS_ACTIVE.get());
            case CAT -> new ItemStack(NastyasMiracleStonesModModItems.CAT_MIRACULOUS_ACTIVE.get());
            case BUTTERFLY -> new ItemStack(NastyasMiracleStonesModModItems.ACTIVE_BUTTERFLY_MIRACULOUS.get());
            case FOX -> new ItemStack(NastyasMiracleStonesModModItems.ACTIVE_FOX_MIRACULOUS.get());
            case TURTLE -> new ItemStack(NastyasMiracleStonesModModItems.ACTIVE_TURTLE_MIRACULOUS.get());
            case WOLF -> new ItemStack(NastyasMiracleStonesModModItems.WOLF_MIRACULOUS_ACTIVE.get());
            case LION -> new ItemStack(NastyasMiracleStonesModModItems.SPIRIT_MIRACULOUS.get());
            case TOAD -> new ItemStack(NastyasMiracleStonesModModItems.ACTIVE_TOAD_MIRACULOUS.get());
            case BEE -> new ItemStack(NastyasMiracleStonesModModItems.ACTIVE_BEE_MIRACULOUS.get());
            case PEACOCK -> new ItemStack(NastyasMiracleStonesModModItems.ACTIVE_PEACOCK_MIRACULOUS.get());
            case SNAKE -> new ItemStack(NastyasMiracleStonesModModItems.ACTIVE_SNAKE_MIRACULOUS.get());
            case SPIDER -> new ItemStack(NastyasMiracleStonesModModItems.ACTIVE_SPIDER_MIRACULOUS.get());
            default -> ItemStack.f_41583_;
        };
    }

    public boolean isActiveItem(ItemStack stack) {
        // A null stack, or one for which m_41619_ is true, never matches.
        if (stack == null || stack.m_41619_()) return false;
        ItemStack active = getActiveMiraculousItem();
        // Covers PROCEED, which gets the default-branch stack rather than a registered item, so no
        // item comparison is attempted.
        if (active.m_41619_()) return false;
        // Compares the item of the active stack with the given stack, so a CAT_MIRACULOUS_ACTIVE
        // stack matches CAT but not LADYBUG.
        return stack.m_150930_(active.m_41720_());
    }
}
