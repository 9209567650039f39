// Stand-in for the host mod's main class (mod id nastyas_miracle_stones_mod), plain working replacement.
package net.mcreator.nastyasmiraclestonesmod;

import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.mcreator.nastyasmiraclestonesmod.client.renderer.SentiplayerRenderer;
import net.mcreator.nastyasmiraclestonesmod.init.NastyasMiracleStonesModModAttributes;
import net.mcreator.nastyasmiraclestonesmod.init.NastyasMiracleStonesModModBlocks;
import net.mcreator.nastyasmiraclestonesmod.init.NastyasMiracleStonesModModEnchantments;
import net.mcreator.nastyasmiraclestonesmod.init.NastyasMiracleStonesModModEntities;
import net.mcreator.nastyasmiraclestonesmod.init.NastyasMiracleStonesModModGameRules;
import net.mcreator.nastyasmiraclestonesmod.init.NastyasMiracleStonesModModItems;
import net.mcreator.nastyasmiraclestonesmod.init.NastyasMiracleStonesModModKeyMappings;
import net.mcreator.nastyasmiraclestonesmod.init.NastyasMiracleStonesModModMobEffects;
import net.mcreator.nastyasmiraclestonesmod.init.NastyasMiracleStonesModModSounds;
import net.mcreator.nastyasmiraclestonesmod.network.Action1Message;
import net.mcreator.nastyasmiraclestonesmod.network.KwamiHideMessage;
import net.mcreator.nastyasmiraclestonesmod.network.NastyasMiracleStonesModModVariables;
import net.mcreator.nastyasmiraclestonesmod.network.TestWeaponModeMessage;
import net.mcreator.nastyasmiraclestonesmod.network.TransformationMessage;
import net.mcreator.nastyasmiraclestonesmod.procedures.MiracleBoxPlacedProcedure;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.Commands;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import top.theillusivec4.curios.api.CuriosApi;

@Mod("nastyas_miracle_stones_mod")
public class NastyasMiracleStonesModMod {
    public static final String MODID = "nastyas_miracle_stones_mod";
    public static final SimpleChannel PACKET_HANDLER = NetworkRegistry.newSimpleChannel(new ResourceLocation(MODID, MODID), () -> "1", "1"::equals, "1"::equals);
    private static int messageID = 0;

    public NastyasMiracleStonesModMod() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        NastyasMiracleStonesModModBlocks.REGISTRY.register(bus);
        NastyasMiracleStonesModModItems.REGISTRY.register(bus);
        NastyasMiracleStonesModModEntities.REGISTRY.register(bus);
        NastyasMiracleStonesModModMobEffects.REGISTRY.register(bus);
        NastyasMiracleStonesModModAttributes.REGISTRY.register(bus);
        NastyasMiracleStonesModModEnchantments.REGISTRY.register(bus);
        NastyasMiracleStonesModModSounds.REGISTRY.register(bus);
        // the host's game rules are registered when the mod loads (MCreator makes their class a MOD-bus subscriber), so /gamerule knows them from the start
        java.util.Objects.requireNonNull(NastyasMiracleStonesModModGameRules.HIDE_SKIN_SECOND_LAYER_WHEN_TRASFORMED);
        addNetworkMessage(NastyasMiracleStonesModModVariables.PlayerVariablesSyncMessage.class, NastyasMiracleStonesModModVariables.PlayerVariablesSyncMessage::buffer,
                NastyasMiracleStonesModModVariables.PlayerVariablesSyncMessage::decode, NastyasMiracleStonesModModVariables.PlayerVariablesSyncMessage::handler);
        addNetworkMessage(TransformationMessage.class, TransformationMessage::buffer, TransformationMessage::new, TransformationMessage::handler);
        addNetworkMessage(TestWeaponModeMessage.class, TestWeaponModeMessage::buffer, TestWeaponModeMessage::new, TestWeaponModeMessage::handler);
        addNetworkMessage(KwamiHideMessage.class, KwamiHideMessage::buffer, KwamiHideMessage::new, KwamiHideMessage::handler);
        addNetworkMessage(Action1Message.class, Action1Message::buffer, Action1Message::new, Action1Message::handler);
        bus.addListener(EventPriority.NORMAL, false, FMLCommonSetupEvent.class, event -> NastyasMiracleStonesModModItems.standInTags());
        bus.addListener(EventPriority.NORMAL, false, FMLClientSetupEvent.class, event -> {
            NastyasMiracleStonesModModKeyMappings.register(Minecraft.m_91087_().f_91066_);
            EntityRenderers.m_174036_(NastyasMiracleStonesModModEntities.SENTIPLAYER.get(), SentiplayerRenderer::new);
        });
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, RegisterCommandsEvent.class, CuriosApi::standInRegisterCommands);
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, RegisterCommandsEvent.class, NastyasMiracleStonesModMod::registerCommands);
    }

    /** Stand-in for placing the host's miracle box: /miraclebox puts it at the player's feet and binds it to the player. */
    private static void registerCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.m_82127_("miraclebox").executes(ctx -> {
            Entity entity = ctx.getSource().m_81373_();
            if (entity == null)
                return 0;
            MiracleBoxPlacedProcedure.execute(entity.m_9236_(), entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), entity);
            ctx.getSource().m_288197_(() -> Component.m_237113_("Miracle box placed at " + entity.m_20183_()), false);
            return 1;
        }));
    }

    public static <T> void addNetworkMessage(Class<T> messageType, BiConsumer<T, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, T> decoder,
            BiConsumer<T, Supplier<NetworkEvent.Context>> handler) {
        PACKET_HANDLER.registerMessage(messageID++, messageType, encoder, decoder, handler);
    }
}
