/*
 * Exposes the private progress map of ClientAdvancements, keyed by advancement, through a
 * generated getter reached by casting a ClientAdvancements instance to this interface.
 */
package gq.arcstudio.bnmsr.mixin.client;

import java.util.Map;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.client.multiplayer.ClientAdvancements;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ClientAdvancements.class)
public interface ClientAdvancementsAccessor {
    @Accessor("progress")
    Map<Advancement, AdvancementProgress> getProgress();
}
