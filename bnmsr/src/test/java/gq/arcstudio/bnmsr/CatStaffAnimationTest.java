/*
 * Tests the GeckoLib animation of cat staff items. frame pushes one stack through the manager for
 * a given id and reads the animation its single idleController then plays. The chosen animation
 * must come from the stack's own NBT tags, with aliases and fallbacks. The last test checks when
 * re-equip animations fire.
 */
package gq.arcstudio.bnmsr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;
import net.mcreator.nastyasmiraclestonesmod.init.NastyasMiracleStonesModModItems;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.StandInGame;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationState;

class CatStaffAnimationTest {
    @BeforeAll
    static void boot() {
        StandInGame.boot();
    }

    /**
     * Arguments alternate key, value, each stored as a string tag; an odd count reads past the
     * array end and throws.
     */
    static ItemStack staff(Item item, String... keysAndValues) {
        ItemStack stack = new ItemStack(item);
        for (int i = 0; i < keysAndValues.length; i += 2) stack.m_41784_().m_128359_(keysAndValues[i], keysAndValues[i + 1]);
        return stack;
    }

    /** One render frame of the stack through the manager of the given id: the animation its controller then plays. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static String frame(Item item, long id, ItemStack stack) {
        // Raw types let the manager and state take the item without naming its generic type, hence
        // the suppressed warnings.
        AnimatableManager manager = ((GeoAnimatable) item).getAnimatableInstanceCache().getManagerForId(id);
        AnimationState state = new AnimationState<>((GeoAnimatable) item);
        state.setData(DataTickets.ITEMSTACK, stack);
        manager.standInTick(state);
        // Fails if any controller besides idleController exists, so the returned name always comes
        // from that one.
        assertEquals(Set.of("idleController"), manager.getAnimationControllers().keySet());
        return ((AnimatableManager<?>) manager).getAnimationControllers().get("idleController").getCurrentRawAnimation().toString();
    }

    @Test
    void eachStaffStackAnimatesByItsOwnState() {
        Item grey = NastyasMiracleStonesModModItems.CAT_STAFF_GREY.get();
        var cache = ((GeoAnimatable) grey).getAnimatableInstanceCache();
        // Different ids get different managers and the same id gets the same one, so animation
        // state is kept per id.
        assertNotSame(cache.getManagerForId(1), cache.getManagerForId(2));
        assertSame(cache.getManagerForId(1), cache.getManagerForId(1));
        assertEquals("activate_idle (loop)", frame(grey, 1, staff(grey, "geckoAnim", "activate_idle")));
        assertEquals("umbrella_idle (loop)", frame(grey, 2, staff(grey, "staff", "umb")));
        // Id 1 still plays activate_idle after id 2 played umbrella_idle, so stacks do not share
        // state.
        assertEquals("activate_idle (loop)", frame(grey, 1, staff(grey, "geckoAnim", "activate_idle")));
    }

    @Test
    void animationNamesAliasesAndFallbacks() {
        Item blanc = NastyasMiracleStonesModModItems.CAT_BLANC_STAFF.get();
        // No tags, the empty stack and an unknown staff value such as small all fall back to idle.
        assertEquals("idle (loop)", frame(blanc, 3, staff(blanc)));
        assertEquals("idle (loop)", frame(blanc, 3, ItemStack.f_41583_));
        assertEquals("idle (loop)", frame(blanc, 3, staff(blanc, "staff", "small")));
        // long_down_start plays activate_down once, then loops actovate_idle_down, spelled as the
        // item names it.
        assertEquals("activate_down -> actovate_idle_down (loop)", frame(blanc, 3, staff(blanc, "geckoAnim", "long_down_start")));
        // The staff key is read too: long_up_start plays activate1, then loops activate_idle.
        assertEquals("activate1 -> activate_idle (loop)", frame(blanc, 3, staff(blanc, "staff", "long_up_start")));
        // With both tags present, geckoAnim's umb wins, giving umbrella_idle.
        ItemStack fixed = staff(blanc, "geckoAnim", "umb", "gecko_anim", "long_down");
        assertEquals("umbrella_idle (loop)", frame(blanc, 3, fixed));
        fixed.m_41783_().m_128379_("bnmsr_fixed_anim", true);
        // Once bnmsr_fixed_anim is true, gecko_anim's long_down wins instead.
        assertEquals("actovate_idle_down (loop)", frame(blanc, 3, fixed));
    }

    @Test
    void reequipOnlyOnSlotOrItemChange() {
        Item grey = NastyasMiracleStonesModModItems.CAT_STAFF_GREY.get();
        ItemStack a = staff(grey, "geckoAnim", "umb");
        // Same item with only tags changed and no slot change gives false; a slot change gives
        // true even for the identical stack, and a different item gives true.
        assertFalse(grey.shouldCauseReequipAnimation(a, staff(grey, "geckoAnim", "activate_idle"), false));
        assertTrue(grey.shouldCauseReequipAnimation(a, a, true));
        assertTrue(grey.shouldCauseReequipAnimation(a, new ItemStack(NastyasMiracleStonesModModItems.CAT_STAFF_BLACK.get()), false));
    }
}
