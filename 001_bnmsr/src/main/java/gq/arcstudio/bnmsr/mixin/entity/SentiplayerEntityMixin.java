package gq.arcstudio.bnmsr.mixin.entity;

import gq.arcstudio.bnmsr.util.SentiplayerInventoryAccessor;

import net.mcreator.nastyasmiraclestonesmod.entity.SentiplayerEntity;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Pose;
import net.minecraftforge.items.ItemStackHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = SentiplayerEntity.class, remap = false)
public abstract class SentiplayerEntityMixin implements SentiplayerInventoryAccessor {
    @Shadow
    private ItemStackHandler inventory;

    @Override
    public ItemStackHandler bnmsr$getInventory() {
        return this.inventory;
    }

    // The inputs ServerboundSentiPlayerMovementPacket stores drive the Sentiplayer while bnmsr_controlled counts down
    @Inject(method = "m_8119_", at = @At("HEAD"))
    private void bnmsr$steer(CallbackInfo ci) {
        SentiplayerEntity entity = (SentiplayerEntity) (Object) this;
        CompoundTag data = entity.getPersistentData();
        if (!data.m_128441_("bnmsr_controlled")) return;
        int ticks = data.m_128451_("bnmsr_controlled") - 1;
        boolean controlled = ticks > 0;
        if (controlled) data.m_128405_("bnmsr_controlled", ticks);
        else data.m_128473_("bnmsr_controlled");
        boolean sneak = controlled && data.m_128471_("bnmsr_sneaking");
        float yaw = data.m_128457_("bnmsr_yaw");
        entity.m_146922_(yaw);
        entity.m_146926_(data.m_128457_("bnmsr_pitch"));
        entity.m_5616_(yaw);
        entity.m_5618_(yaw);
        entity.f_20900_ = controlled ? data.m_128457_("bnmsr_left") : 0.0F;
        entity.f_20902_ = controlled ? data.m_128457_("bnmsr_forward") : 0.0F;
        entity.m_6862_(controlled && data.m_128471_("bnmsr_jumping"));
        entity.m_6858_(controlled && data.m_128471_("bnmsr_sprinting"));
        entity.m_20260_(sneak);
        entity.m_20124_(sneak ? Pose.CROUCHING : Pose.STANDING);
        entity.m_21839_(false);
        entity.m_21837_(false);
    }
}
