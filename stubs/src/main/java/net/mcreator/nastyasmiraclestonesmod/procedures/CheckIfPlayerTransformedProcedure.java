// Stand-in for the host mod's CheckIfPlayerTransformedProcedure (runs each player tick); the check itself has nothing to change here.
package net.mcreator.nastyasmiraclestonesmod.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class CheckIfPlayerTransformedProcedure {
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase == TickEvent.Phase.END)
            execute(event, event.player);
    }

    public static void execute(Entity entity) {
        execute(null, entity);
    }

    private static void execute(Event event, Entity entity) {
    }
}
