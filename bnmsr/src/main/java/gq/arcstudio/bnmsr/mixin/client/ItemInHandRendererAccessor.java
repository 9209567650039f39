/*
 * Generated getters for the renderer's private main-hand and off-hand stacks;
 * ItemInHandRendererMixin uses them as fallbacks in its field redirects.
 */
package gq.arcstudio.bnmsr.mixin.client;

import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ItemInHandRenderer.class)
public interface ItemInHandRendererAccessor {
    @Accessor("mainHandItem")
    ItemStack bnmsr$getMainHandItem();

    @Accessor("offHandItem")
    ItemStack bnmsr$getOffHandItem();
}
