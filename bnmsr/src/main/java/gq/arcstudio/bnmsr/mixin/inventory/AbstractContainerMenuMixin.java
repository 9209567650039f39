package gq.arcstudio.bnmsr.mixin.inventory;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@SuppressWarnings("mixin.unused")
@Mixin(AbstractContainerMenu.class)
public class AbstractContainerMenuMixin {

    /**
     * التحقق قبل معالجة أي نقرة داخل الـ Menu.
     * تُلغى النقرات على الشرائح المنقولة خارج الشاشة.
     */
    @Inject(method = "clicked", at = @At("HEAD"), cancellable = true)
    private void bnmsr$onClicked(int slotId, int button, ClickType clickType, Player player, CallbackInfo ci) {
        AbstractContainerMenu menu = (AbstractContainerMenu) (Object) this;
        
        // شريحة موضعها أقل من -5000 على أحد المحورين تُعتبر مخفية
        if (slotId >= 0 && slotId < menu.f_38839_.size()) {
            Slot slot = menu.f_38839_.get(slotId);
            // For example, x = -10000 drops the click, while x = -5000 exactly still lets it
            // through.
            if (slot.f_40220_ < -5000 || slot.f_40221_ < -5000) {
                ci.cancel();
            }
        }
    }
}
