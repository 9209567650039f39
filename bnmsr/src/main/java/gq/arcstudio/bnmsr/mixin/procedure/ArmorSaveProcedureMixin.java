package gq.arcstudio.bnmsr.mixin.procedure;

import gq.arcstudio.bnmsr.network.BnmsrPacketHandler;
import gq.arcstudio.bnmsr.network.ClientboundStartTransformationCameraPacket;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.PacketDistributor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hooks the MCreator Armor Save Procedure.
 * Tells the player's client to start the transformation camera when the procedure runs.
 */
@Pseudo
@Mixin(targets = "net.mcreator.nastyasmiraclestonesmod.procedures.ArmorSaveProcedure", remap = false)
public class ArmorSaveProcedureMixin {

    /**
     * Runs at HEAD without cancelling, so the original procedure always runs after the packet is
     * queued.
     */
    @Inject(method = "execute", at = @At("HEAD"))
    private static void bnmsr$onArmorSave(Entity entity, CallbackInfo ci) {
        // Client-side calls and non-player entities send nothing. The packet goes only to this
        // player.
        if (entity instanceof ServerPlayer serverPlayer) {
            // Send packet to client to start the transformation camera
            BnmsrPacketHandler.INSTANCE.send(
                PacketDistributor.PLAYER.with(() -> serverPlayer), 
                new ClientboundStartTransformationCameraPacket()
            );
        }
    }
}
