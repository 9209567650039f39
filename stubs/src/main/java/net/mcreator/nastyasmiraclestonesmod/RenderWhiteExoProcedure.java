// Stand-in for the host mod's RenderWhiteExoProcedure (armour and effect attachments render listener); the stand-in renderer draws nothing.
package net.mcreator.nastyasmiraclestonesmod;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT)
public class RenderWhiteExoProcedure {
    @SubscribeEvent
    public static void onEventTriggered(RenderLivingEvent event) {
    }
}
