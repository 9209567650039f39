/*
 * Runs after the transformation check procedure returns, when m_5776_ on the player's level is
 * false. It recomputes the HideSecondLayer player variable from the head slot's mask tags, the
 * is_player_transformed flag and a game rule. It writes and syncs the variable only when the value
 * changes.
 */
package gq.arcstudio.bnmsr.mixin.procedure;

import net.mcreator.nastyasmiraclestonesmod.init.NastyasMiracleStonesModModGameRules;
import net.mcreator.nastyasmiraclestonesmod.network.NastyasMiracleStonesModModVariables;
import net.mcreator.nastyasmiraclestonesmod.procedures.CheckIfPlayerTransformedProcedure;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(value = CheckIfPlayerTransformedProcedure.class, remap = false)
public class CheckIfPlayerTransformedProcedureMixin {

    /**
     * The full descriptor selects this execute overload. Injecting at RETURN reads
     * is_player_transformed as the procedure left it.
     */
    @Inject(method = "execute(Lnet/minecraftforge/eventbus/api/Event;Lnet/minecraft/world/entity/Entity;)V", at = @At("RETURN"))
    private static void bnmsr$onExecute(Event event, Entity entity, CallbackInfo ci) {
        if (entity instanceof Player player && !player.m_9236_().m_5776_()) {
            ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
            // A head item in either forge:all_masks or forge:villains_masks counts as a mask. The
            // tag keys are rebuilt on each call.
            boolean isWearingMask = helmet.m_204117_(ItemTags.create(new ResourceLocation("forge:all_masks"))) 
                                 || helmet.m_204117_(ItemTags.create(new ResourceLocation("forge:villains_masks")));

            // If the capability is absent, ifPresent does nothing and the variable is left as it
            // was.
            player.getCapability(NastyasMiracleStonesModModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(playerVars -> {
                // Hide the second skin layer when wearing a mask or transformed, if the game rule allows it
                boolean shouldHideSkinLayer = (isWearingMask || playerVars.is_player_transformed) && player.m_9236_().m_46469_()
                        .m_46207_(NastyasMiracleStonesModModGameRules.HIDE_SKIN_SECOND_LAYER_WHEN_TRASFORMED);

                // Comparing first means syncPlayerVariables is called only when the value actually
                // flips, not on every run.
                if (playerVars.HideSecondLayer != shouldHideSkinLayer) {
                    playerVars.HideSecondLayer = shouldHideSkinLayer;
                    playerVars.syncPlayerVariables(player);
                }
            });
        }
    }
}
