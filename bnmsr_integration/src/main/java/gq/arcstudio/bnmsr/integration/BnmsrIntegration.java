/*
 * Entry point for the Forge mod. The constructor adds three listeners on the mod bus: common setup
 * registers the packet channel, client setup runs the client event init only on the client
 * distribution, and inter-mod processing goes to IMCMessageProcessor. The instance is also
 * registered on the game event bus, where login, respawn and dimension-change events each call
 * syncToPlayer for server-side players. That method pushes the miraculous registrations and then
 * the stored per-kwami hidden and sad flags to that one client.
 */
package gq.arcstudio.bnmsr.integration;

import gq.arcstudio.bnmsr.api.imc.BnmsrRegistry;
import gq.arcstudio.bnmsr.api.imc.IMCMessageProcessor;
import gq.arcstudio.bnmsr.api.imc.MiraculousDefinition;
import gq.arcstudio.bnmsr.integration.client.IntegrationClientEvents;
import gq.arcstudio.bnmsr.integration.network.ClientboundSyncCustomKwamiStatePacket;
import gq.arcstudio.bnmsr.integration.network.IntegrationPacketHandler;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.InterModProcessEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(BnmsrIntegration.MOD_ID)
public class BnmsrIntegration {

    public static final String MOD_ID = "bnmsr_integration";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    public BnmsrIntegration() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();

        modBus.addListener(this::commonSetup);
        modBus.addListener(this::processIMC);

        // The client listener is only added when running on the client distribution, so
        // clientSetup never runs on a dedicated server.
        if (FMLEnvironment.dist == net.minecraftforge.api.distmarker.Dist.CLIENT) {
            modBus.addListener(this::clientSetup);
        }

        // Registering the instance on the game bus is what makes the three @SubscribeEvent
        // handlers below fire; the mod-bus listeners above do not cover them.
        MinecraftForge.EVENT_BUS.register(this);

        LOGGER.info("BNMSR Integration initialized");
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // Packet registration is queued through enqueueWork rather than run directly in the setup
        // callback.
        event.enqueueWork(() -> {
            // Register custom networking
            IntegrationPacketHandler.register();
        });

        LOGGER.info("BNMSR Integration Common Setup");
    }

    private void clientSetup(FMLClientSetupEvent event) {
        event.enqueueWork(() -> {
            IntegrationClientEvents.init();
        });

        LOGGER.info("BNMSR Integration Client Setup");
    }

    private void processIMC(InterModProcessEvent event) {
        IMCMessageProcessor.process(event);
    }

    @SubscribeEvent
    public void onPlayerLoggedIn(net.minecraftforge.event.entity.player.PlayerEvent.PlayerLoggedInEvent event) {
        // The pattern match drops any non-ServerPlayer entity, so only server-side players are
        // synced.
        if (event.getEntity() instanceof ServerPlayer player) {
            syncToPlayer(player);
        }
    }

    @SubscribeEvent
    public void onPlayerRespawn(net.minecraftforge.event.entity.player.PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            syncToPlayer(player);
        }
    }

    @SubscribeEvent
    public void onPlayerChangedDimension(net.minecraftforge.event.entity.player.PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            syncToPlayer(player);
        }
    }

    /**
     * Pending IMC messages are processed first, so the registry read below includes late
     * registrations. The registrations packet is then sent before any state packet.
     */
    private void syncToPlayer(ServerPlayer player) {
        // Ensure all mods have finished registering
        IMCMessageProcessor.processPendingMessages();
        
        // 1. Sync the registrations themselves (Miraculouses, Transformations)
        IntegrationPacketHandler.INSTANCE.send(
            net.minecraftforge.network.PacketDistributor.PLAYER.with(() -> player),
            new gq.arcstudio.bnmsr.integration.network.ClientboundSyncIMCRegistrationsPacket()
        );

        // 2. Sync current state for all known custom miraculouses
        for (MiraculousDefinition def : BnmsrRegistry.getMiraculouses()) {
            // Definitions without a kwami get no state packet. For example, three kwami-bearing
            // definitions produce one registrations packet plus three state packets.
            if (def.hasKwami()) {
                String kwamiId = def.getId();
                // Retrieve current state from persistent data
                boolean hidden = player.getPersistentData().m_128471_("bnmsr_hidden_" + kwamiId);
                // The flags are stored under per-id keys, so an id "fox" reads "bnmsr_hidden_fox"
                // and "bnmsr_sad_fox".
                boolean sad = player.getPersistentData().m_128471_("bnmsr_sad_" + kwamiId);

                IntegrationPacketHandler.sendToPlayer(
                        new ClientboundSyncCustomKwamiStatePacket(kwamiId, hidden, sad),
                        player);
            }
        }
    }
}
