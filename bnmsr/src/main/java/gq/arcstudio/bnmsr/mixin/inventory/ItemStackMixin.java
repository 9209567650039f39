/*
 * Keeps geckoAnim and gecko_anim across setTag when the stack's current tag has bnmsr_fixed_anim
 * set to true and the incoming tag lacks that key. The incoming tag is edited in place and the
 * write then proceeds.
 */
package gq.arcstudio.bnmsr.mixin.inventory;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 补丁 ItemStack：当新标签缺少 bnmsr_fixed_anim 标记时，保留旧标签中的动画数据。
 */
@SuppressWarnings("mixin.unused")
@Mixin(ItemStack.class)
public abstract class ItemStackMixin {

    @Inject(method = "setTag", at = @At("HEAD"), cancellable = true)
    private void bnmsr$onSetTag(CompoundTag newTag, CallbackInfo ci) {
        ItemStack self = (ItemStack) (Object) this;
        // A null incoming tag, or a stack whose m_41782_ is false, passes through unchanged.
        if (newTag == null || !self.m_41782_()) return;

        CompoundTag oldTag = self.m_41783_();

        // 只有在旧标签有 bnmsr_fixed_anim 标记且新标签没有该标记时，才进行覆盖
        if (oldTag.m_128441_("bnmsr_fixed_anim") && oldTag.m_128471_("bnmsr_fixed_anim") && !newTag.m_128441_("bnmsr_fixed_anim")) {
            // 将关键数据从旧标签直接转移到新标签 (此时新对象尚未赋值给 this.tag，操作安全)
            newTag.m_128359_("geckoAnim", oldTag.m_128461_("geckoAnim"));
            // Both keys are copied together, so the new tag always holds the pair.
            newTag.m_128359_("gecko_anim", oldTag.m_128461_("gecko_anim"));
            // Re-marking the new tag keeps the protection active for the next setTag as well.
            newTag.m_128379_("bnmsr_fixed_anim", true);
        }
    }
}
