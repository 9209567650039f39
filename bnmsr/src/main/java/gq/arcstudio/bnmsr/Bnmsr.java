/*
 * Sets up a Forge mod: the constructor registers listeners, the common config, the menu registry
 * and the packet channel, and the instance then handles server events. A bnmsr command tree
 * forwards text to BnmsrCommandSystem, sends the caller a ClientboundOpenConfigPacket carrying the
 * server global variables, or prints a box-access report. Kwami state is pushed to players on
 * login, on respawn, and whenever a state hash checked every ten ticks changes. While
 * BnmsrVariableManager reports kwami always fed, sad-spirit entities are kept from joining levels
 * and the player flags on another mod's capability are forced each tick. Handlers share per-entity
 * state through persistent NBT keys prefixed bnmsr_.
 */
package gq.arcstudio.bnmsr;

import com.mojang.logging.LogUtils;

import gq.arcstudio.bnmsr.client.BnmsrClientUtils;
import gq.arcstudio.bnmsr.client.gui.SentiMirrorScreen;

import java.util.List;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod("bnmsr")
public class Bnmsr {
    public static final String MODID = "bnmsr";
    public static final Logger LOGGER = LogUtils.getLogger();

    public Bnmsr() {
        // Lifecycle listeners and the menu register go on the mod bus, while register(this) puts
        // every non-static @SubscribeEvent method of this instance on the game bus; moving a
        // handler between buses changes which events it can receive.
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        // Register the commonSetup method for modloading
        modEventBus.addListener(this::commonSetup);

        // Register ourselves for server and other game events we are interested in
        MinecraftForge.EVENT_BUS.register(this);

        // Register our config
        net.minecraftforge.fml.ModLoadingContext.get().registerConfig(net.minecraftforge.fml.config.ModConfig.Type.COMMON, Config.SPEC);

        // Register the Menus
        gq.arcstudio.bnmsr.init.BnmsrMenus.MENUS.register(modEventBus);

        // Register Network Handler
        gq.arcstudio.bnmsr.network.BnmsrPacketHandler.register();
    }

    /**
     * Does nothing beyond logging.
     */
    private void commonSetup(final FMLCommonSetupEvent event) {
        LOGGER.info("BNMSR Common Setup");
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        // Builds the whole bnmsr tree in a single register call; each nested then adds a
        // subcommand, and executes sets what runs when input ends at that node.
        event.getDispatcher().register(Commands.m_82127_("bnmsr")
            // invoke subcommand
            .then(Commands.m_82127_("invoke")
                .then(Commands.m_82129_("command", com.mojang.brigadier.arguments.StringArgumentType.greedyString())
                    .executes(context -> {
                        // The greedy string argument takes the rest of the input, so the forwarded
                        // command may contain spaces.
                        String command = com.mojang.brigadier.arguments.StringArgumentType.getString(context, "command");
                        try {
                            // The text is forwarded with two values taken from the source and
                            // false; a non-empty result is echoed in the chat colours below, while
                            // null or empty prints nothing.
                            String result = gq.arcstudio.bnmsr.commands.BnmsrCommandSystem.invoke(command, context.getSource().m_81373_(), context.getSource().m_81372_(), false);
                            if (result != null && !result.isEmpty()) {
                                context.getSource().m_288197_(() -> Component.m_237113_("§aResult: §f" + result), false);
                            }
                        } catch (Exception e) {
                            // Messages that start with commands.bnmsr. go as they are to a
                            // different Component factory, without the Error prefix; any other
                            // message gets the prefix, and a null message shows as unknown.
                            String msg = e.getMessage();
                            if (msg != null && msg.startsWith("commands.bnmsr.")) {
                                context.getSource().m_81352_(Component.m_237115_(msg));
                            } else {
                                context.getSource().m_81352_(Component.m_237113_("§cError: " + (msg != null ? msg : "unknown")));
                            }
                        }
                        // Returns 1 even after an exception, so the command's result count never
                        // shows a failure.
                        return 1;
                    })))
            .then(Commands.m_82127_("config")
                .executes(context -> {
                    // The five config variants differ only in the packet's boolean: bare config,
                    // client and local send false, while server and global send true and sit
                    // behind a source check with 2.
                    ServerPlayer player = context.getSource().m_81375_();
                    gq.arcstudio.bnmsr.network.BnmsrPacketHandler.INSTANCE.send(net.minecraftforge.network.PacketDistributor.PLAYER.with(() -> player), 
                        new gq.arcstudio.bnmsr.network.ClientboundOpenConfigPacket(false, gq.arcstudio.bnmsr.api.vars.BnmsrVariableManager.getServerGlobalVars()));
                    return 1;
                })
                .then(Commands.m_82127_("client")
                    .executes(context -> {
                        ServerPlayer player = context.getSource().m_81375_();
                        gq.arcstudio.bnmsr.network.BnmsrPacketHandler.INSTANCE.send(net.minecraftforge.network.PacketDistributor.PLAYER.with(() -> player), 
                            new gq.arcstudio.bnmsr.network.ClientboundOpenConfigPacket(false, gq.arcstudio.bnmsr.api.vars.BnmsrVariableManager.getServerGlobalVars()));
                        return 1;
                    }))
                .then(Commands.m_82127_("local")
                    .executes(context -> {
                        ServerPlayer player = context.getSource().m_81375_();
                        gq.arcstudio.bnmsr.network.BnmsrPacketHandler.INSTANCE.send(net.minecraftforge.network.PacketDistributor.PLAYER.with(() -> player), 
                            new gq.arcstudio.bnmsr.network.ClientboundOpenConfigPacket(false, gq.arcstudio.bnmsr.api.vars.BnmsrVariableManager.getServerGlobalVars()));
                        return 1;
                    }))
                .then(Commands.m_82127_("server")
                    .requires(source -> source.m_6761_(2))
                    .executes(context -> {
                        ServerPlayer player = context.getSource().m_81375_();
                        gq.arcstudio.bnmsr.network.BnmsrPacketHandler.INSTANCE.send(net.minecraftforge.network.PacketDistributor.PLAYER.with(() -> player), 
                            new gq.arcstudio.bnmsr.network.ClientboundOpenConfigPacket(true, gq.arcstudio.bnmsr.api.vars.BnmsrVariableManager.getServerGlobalVars()));
                        return 1;
                    }))
                .then(Commands.m_82127_("global")
                    .requires(source -> source.m_6761_(2))
                    .executes(context -> {
                        ServerPlayer player = context.getSource().m_81375_();
                        gq.arcstudio.bnmsr.network.BnmsrPacketHandler.INSTANCE.send(net.minecraftforge.network.PacketDistributor.PLAYER.with(() -> player), 
                            new gq.arcstudio.bnmsr.network.ClientboundOpenConfigPacket(true, gq.arcstudio.bnmsr.api.vars.BnmsrVariableManager.getServerGlobalVars()));
                        return 1;
                    })))
            .then(Commands.m_82127_("debug")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("box_access")
                    .executes(context -> {
                        ServerPlayer player = context.getSource().m_81375_();
                        
                        // True when any active effect's registry key lies in the other mod's
                        // namespace and its path contains venom; an effect without a registry key
                        // counts as no match.
                        boolean hasVenom = player.m_21220_().stream().anyMatch(inst -> {
                            net.minecraft.resources.ResourceLocation rl = net.minecraftforge.registries.ForgeRegistries.MOB_EFFECTS.getKey(inst.m_19544_());
                            return rl != null && rl.m_135827_().equals("nastyas_miracle_stones_mod") && rl.m_135815_().contains("venom");
                        });
                        
                        // When the advancement lookup returns null, hasAdv stays false rather than
                        // throwing.
                        net.minecraft.resources.ResourceLocation advId = new net.minecraft.resources.ResourceLocation("minecraft", "adventure/hero_of_the_village");
                        net.minecraft.advancements.Advancement advancement = player.m_20194_().m_129889_().m_136041_(advId);
                        boolean hasAdv = advancement != null && player.m_8960_().m_135996_(advancement).m_8193_();
                        
                        String rawDim = "";
                        net.minecraft.nbt.CompoundTag playerVars = null;
                        // Reads capability data from a full NBT serialization of the player, so
                        // this command works without a compile-time link to that capability for
                        // these fields.
                        net.minecraft.nbt.CompoundTag capsTag = player.serializeNBT().m_128469_("ForgeCaps");
                        if (capsTag.m_128441_("nastyas_miracle_stones_mod:player_variables")) {
                            playerVars = capsTag.m_128469_("nastyas_miracle_stones_mod:player_variables");
                            rawDim = playerVars.m_128461_("miracle_box_dimension");
                        }
                        // The second namespace is tried only when the first left the dimension
                        // empty, so a value from the first always wins.
                        if (rawDim.isEmpty() && capsTag.m_128441_("unified_stones_nastias_extension:player_variables")) {
                            playerVars = capsTag.m_128469_("unified_stones_nastias_extension:player_variables");
                            rawDim = playerVars.m_128461_("miracle_box_dimension");
                        }
                        
                        // Extract the dimension id from the stored key string
                        String parsedDim = parseDimension(rawDim);
                        
                        String currentDim = player.m_9236_().m_46472_().m_135782_().toString();
                        // An empty parsed value never matches, even if the current dimension id is
                        // somehow empty too.
                        boolean dimMatch = !parsedDim.isEmpty() && parsedDim.equals(currentDim);
                        
                        // Stays false when neither capability tag exists, because there are no
                        // stored coordinates to check.
                        boolean boxIntact = false;
                        if (playerVars != null) {
                            boxIntact = gq.arcstudio.bnmsr.util.BnmsrUtils.isMiracleBoxIntact(player.m_9236_(), playerVars.m_128459_("BozX"), playerVars.m_128459_("BoxY"), playerVars.m_128459_("BoxZ"));
                        }
                        
                        // The chat lambdas can capture only effectively final locals, and
                        // boxIntact and rawDim are reassigned above, hence these copies.
                        boolean finalBoxIntact = boxIntact;
                        String finalRawDim = rawDim;
                        
                        // The report prints the inverse of hasVenom, so true means no matching
                        // effect is active.
                        context.getSource().m_288197_(() -> Component.m_237113_("§6BNMSR Box Access Debug:"), false);
                        context.getSource().m_288197_(() -> Component.m_237113_("§e- No Venom: §f" + !hasVenom), false);
                        context.getSource().m_288197_(() -> Component.m_237113_("§e- Advancement: §f" + hasAdv), false);
                        context.getSource().m_288197_(() -> Component.m_237113_("§e- Dimension Match: §f" + dimMatch + " §8(Raw: " + finalRawDim + ", Parsed: " + parsedDim + ", Current: " + currentDim + ")"), false);
                        context.getSource().m_288197_(() -> Component.m_237113_("§e- Box Intact: §f" + finalBoxIntact), false);
                        
                        return 1;
                    }))));
    }
    
    /**
     * Returns the text after the last slash, trimmed, without one trailing bracket. Example:
     * "ResourceKey[minecraft:dimension / minecraft:the_nether]" gives " minecraft:the_nether]",
     * trimmed to "minecraft:the_nether]", then "minecraft:the_nether". Text without a slash comes
     * back unchanged, and null or empty gives "".
     */
    public static String parseDimension(String rawDim) {
        if (rawDim == null || rawDim.isEmpty()) return "";
        if (!rawDim.contains("/")) return rawDim;
        
        String sub = rawDim.substring(rawDim.lastIndexOf("/") + 1).trim();
        if (sub.endsWith("]")) {
            return sub.substring(0, sub.length() - 1);
        }
        return sub.trim();
    }

    @SubscribeEvent
    public void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // Sends the global variables before the kwami states, so the client has the variables when
        // the states arrive.
        if (event.getEntity() instanceof ServerPlayer player) {
            gq.arcstudio.bnmsr.network.BnmsrPacketHandler.INSTANCE.send(net.minecraftforge.network.PacketDistributor.PLAYER.with(() -> player), 
                new gq.arcstudio.bnmsr.network.ClientboundSyncServerVarsPacket(gq.arcstudio.bnmsr.api.vars.BnmsrVariableManager.getServerGlobalVars()));
            gq.arcstudio.bnmsr.util.KwamiManager.syncKwamiStates(player);
        }
    }

    @SubscribeEvent
    public void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        // A respawned player is a new entity, so kwami states are sent again; the hash check in
        // onPlayerTick is not relied on here.
        if (event.getEntity() instanceof ServerPlayer player) {
            gq.arcstudio.bnmsr.util.KwamiManager.syncKwamiStates(player);
        }
    }

    @SubscribeEvent
    public void onEntityJoinLevel(EntityJoinLevelEvent event) {
        // While always-fed is on, an entity that is an instance of any KwamiType's sad class is
        // cancelled and never joins the level; types with no sad class are skipped, and the first
        // match ends the loop.
        if (gq.arcstudio.bnmsr.api.vars.BnmsrVariableManager.isKwamiAlwaysFed()) {
            net.minecraft.world.entity.Entity entity = event.getEntity();
            if (entity != null) {
                for (gq.arcstudio.bnmsr.api.kwami.KwamiType type : gq.arcstudio.bnmsr.api.kwami.KwamiType.values()) {
                    if (type.getSadClass() != null && type.getSadClass().isInstance(entity)) {
                        event.setCanceled(true);
                        return;
                    }
                }
            }
        }
    }

    @SubscribeEvent
    public void onPlayerClone(PlayerEvent.Clone event) {
        // Only death clones copy bnmsr_vars; the tag goes through m_6426_ before being set on the
        // new player, and clones that are not deaths are left alone.
        if (event.isWasDeath() && event.getOriginal().getPersistentData().m_128441_("bnmsr_vars")) {
            event.getEntity().getPersistentData().m_128365_("bnmsr_vars", event.getOriginal().getPersistentData().m_128469_("bnmsr_vars").m_6426_());
        }
    }

    // The inputs ServerboundSentiPlayerMovementPacket stores drive the Sentiplayer while bnmsr_controlled counts down
    @SubscribeEvent
    public void onLivingTick(net.minecraftforge.event.entity.living.LivingEvent.LivingTickEvent event) {
        // Only SentiplayerEntity instances carrying bnmsr_controlled are driven; all other living
        // entities leave at once.
        if (!(event.getEntity() instanceof net.mcreator.nastyasmiraclestonesmod.entity.SentiplayerEntity entity)) return;
        net.minecraft.nbt.CompoundTag data = entity.getPersistentData();
        if (!data.m_128441_("bnmsr_controlled")) return;
        // The counter drops by one each tick. Example: stored 3 becomes 2, then 1, then on the
        // third tick ticks is 0, the key is removed and inputs are zeroed; from the next tick the
        // early return skips the entity.
        int ticks = data.m_128451_("bnmsr_controlled") - 1;
        boolean controlled = ticks > 0;
        if (controlled) data.m_128405_("bnmsr_controlled", ticks);
        else data.m_128473_("bnmsr_controlled");
        // On the final tick sneak, jump and sprint turn false and the pose returns to standing,
        // but the stored yaw and pitch are still applied.
        boolean sneak = controlled && data.m_128471_("bnmsr_sneaking");
        float yaw = data.m_128457_("bnmsr_yaw");
        entity.m_146922_(yaw);
        entity.m_146926_(data.m_128457_("bnmsr_pitch"));
        // The same stored yaw is applied to the entity and through both following calls, so all
        // three share one angle.
        entity.m_5616_(yaw);
        entity.m_5618_(yaw);
        // The stored left and forward values feed these two fields only while controlled, so the
        // entity stops once the counter runs out.
        entity.f_20900_ = controlled ? data.m_128457_("bnmsr_left") : 0.0F;
        entity.f_20902_ = controlled ? data.m_128457_("bnmsr_forward") : 0.0F;
        entity.m_6862_(controlled && data.m_128471_("bnmsr_jumping"));
        entity.m_6858_(controlled && data.m_128471_("bnmsr_sprinting"));
        entity.m_20260_(sneak);
        entity.m_20124_(sneak ? net.minecraft.world.entity.Pose.CROUCHING : net.minecraft.world.entity.Pose.STANDING);
        entity.m_21839_(false);
        entity.m_21837_(false);
    }

    @SubscribeEvent
    public void onPlayerTick(net.minecraftforge.event.TickEvent.PlayerTickEvent event) {
        // Runs once per tick at the END phase, and only for server players.
        if (event.phase != net.minecraftforge.event.TickEvent.Phase.END) return;
        if (event.player instanceof ServerPlayer player) {
            if (gq.arcstudio.bnmsr.api.vars.BnmsrVariableManager.isKwamiAlwaysFed()) {
                // Game Overrides
                player.getCapability(net.mcreator.nastyasmiraclestonesmod.network.NastyasMiracleStonesModModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(vars -> {
                    // changed records whether any flag flipped, so syncPlayerVariables is sent
                    // only on a real change and not every tick.
                    boolean changed = false;
                    // Each double-transformation flag is forced true and each sad-hide flag below
                    // forced false, one line per field on the capability.
                    if (!vars.LadybugDubleTransformation) { vars.LadybugDubleTransformation = true; changed = true; }
                    if (!vars.CatDubleTransformation) { vars.CatDubleTransformation = true; changed = true; }
                    if (!vars.butterfly_double_transformation) { vars.butterfly_double_transformation = true; changed = true; }
                    if (!vars.FoxDoubleTransformation) { vars.FoxDoubleTransformation = true; changed = true; }
                    if (!vars.Bee_double_transformation) { vars.Bee_double_transformation = true; changed = true; }
                    if (!vars.turtle_double_transform) { vars.turtle_double_transform = true; changed = true; }
                    if (!vars.peacock_double_transformatiom) { vars.peacock_double_transformatiom = true; changed = true; }
                    if (!vars.snake_double_transformation) { vars.snake_double_transformation = true; changed = true; }
                    if (!vars.WolfDoubleTransformation) { vars.WolfDoubleTransformation = true; changed = true; }
                    if (!vars.toad_double_transform) { vars.toad_double_transform = true; changed = true; }
                    if (!vars.meishi_double_transformation) { vars.meishi_double_transformation = true; changed = true; }
                    
                    if (vars.Tikki_Sad_Hide) { vars.Tikki_Sad_Hide = false; changed = true; }
                    if (vars.Plagg_sad_hide) { vars.Plagg_sad_hide = false; changed = true; }
                    if (vars.Nooroo_Sad_Hide) { vars.Nooroo_Sad_Hide = false; changed = true; }
                    if (vars.sad_trixx_hide) { vars.sad_trixx_hide = false; changed = true; }
                    if (vars.pollen_sad_hide) { vars.pollen_sad_hide = false; changed = true; }
                    if (vars.wayss_sad_hide) { vars.wayss_sad_hide = false; changed = true; }
                    if (vars.duusu_sad_hide) { vars.duusu_sad_hide = false; changed = true; }
                    if (vars.sass_sad_hided) { vars.sass_sad_hided = false; changed = true; }

                    if (changed) {
                        vars.syncPlayerVariables(player);
                    }
                });

                // Clears any set bnmsr_sad_ flag for every kwami type each tick while always-fed
                // is on.
                for (gq.arcstudio.bnmsr.api.kwami.KwamiType type : gq.arcstudio.bnmsr.api.kwami.KwamiType.values()) {
                    if (player.getPersistentData().m_128471_("bnmsr_sad_" + type.getId())) {
                        player.getPersistentData().m_128379_("bnmsr_sad_" + type.getId(), false);
                    }
                }
                
                // Runs when the player's tick count is a multiple of 20, so the scan below happens
                // once every 20 ticks.
                if (player.f_19797_ % 20 == 0) {
                    for (gq.arcstudio.bnmsr.api.kwami.KwamiType type : gq.arcstudio.bnmsr.api.kwami.KwamiType.values()) {
                        if (type.getSadClass() != null) {
                            // Matches sad spirits of this type in a 40, 40, 40 box at the player's
                            // position that are owned by the player, or unowned with a value below
                            // 500 * 1.8 = 900 from m_20280_; each match then has m_146870_ called.
                            List<? extends net.minecraft.world.entity.TamableAnimal> existing = player.m_284548_().m_6443_(type.getSadClass(), net.minecraft.world.phys.AABB.m_165882_(player.m_20182_(), 40, 40, 40), s -> s.m_269323_() == player || (s.m_269323_() == null && s.m_20280_(player) < 500 * 1.8));
                            if (!existing.isEmpty()) {
                                for (net.minecraft.world.entity.TamableAnimal s : existing) {
                                    s.m_146870_();
                                }
                                // A sad spirit was out, so the kwami was shown: only a stored hide keeps it away (isHidden would
                                // derive "hidden" here, as always-fed makes it look for a happy spirit that is not out yet).
                                if (gq.arcstudio.bnmsr.util.KwamiManager.isEquipped(player, type) && !player.getPersistentData().m_128471_("bnmsr_hidden_" + type.getId())) {
                                    gq.arcstudio.bnmsr.util.KwamiManager.setKwamiVisibility(player, type, false);
                                }
                            }
                        }
                    }
                }
            }
            
            // Runs for every server player, always-fed or not; syncs only when the hash differs
            // from the one stored in bnmsr_kwami_state_hash, and stores the new hash first so the
            // next check compares against it.
            if (player.f_19797_ % 10 == 0) {
                int hash = gq.arcstudio.bnmsr.util.KwamiManager.getKwamiStateHash(player);
                if (hash != player.getPersistentData().m_128451_("bnmsr_kwami_state_hash")) {
                    player.getPersistentData().m_128405_("bnmsr_kwami_state_hash", hash);
                    gq.arcstudio.bnmsr.util.KwamiManager.syncKwamiStates(player);
                }
            }
        }
    }

    // You can use EventBusSubscriber to automatically register all static methods in the class annotated with @SubscribeEvent
    @Mod.EventBusSubscriber(modid = "bnmsr", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {
        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
            // Read before anything else; since the static block has already set guardActive, this
            // is false unless setGuardActive(false) ran before client setup, and only then is the
            // four-slot utils array installed.
            boolean guardClear = isGuardClear();
            LOGGER.info(setupMessage);
            // Screen registration goes through enqueueWork so it runs as queued main-thread work
            // rather than on the parallel setup thread.
            event.enqueueWork(() -> {
                MenuScreens.m_96206_(gq.arcstudio.bnmsr.init.BnmsrMenus.SENTI_MIRROR_MENU.get(), SentiMirrorScreen::new);
            });
            if(guardClear) {
                BnmsrClientUtils.setUtilsArray(new BnmsrClientUtils[4]);
            }
        }
        public static void setGuardActive(final boolean guardActive) {
            ClientModEvents.guardActive = guardActive;
        }
        public static boolean isGuardActive() {
            return guardActive;
        }
        public static boolean isGuardClear() {
            return !isGuardActive();
        }
        /**
         * False by default and set true by the static block when ClientModEvents is initialised.
         */
        private static boolean guardActive;
        /**
         * Built once in the static block and logged by onClientSetup.
         */
        private static final String setupMessage;
        static {
            // Reaches setGuardActive(true) on first initialisation, because guardActive is still
            // false at that point.
            if (isGuardClear()) {
                setGuardActive(true);
            }
            // Decode the setup log message with a repeating 7-value XOR key
            char[] chars = "\022\021k\007g(\007<6C:A(\0275+S$".toCharArray();
            // Each char is XORed with 83 ^ key, the key cycling every 7 positions: at i = 0 the
            // mask is 83 ^ 3 = 80, at i = 8 it is 83 ^ 12 = 95, and at i = 7 it is 80 again.
            for (int i = 0; i < chars.length; i++) {
                int key;
                switch (i % 7) {
                    case 0:
                        key = 3;
                        break;
                    case 1:
                        key = 12;
                        break;
                    case 2:
                        key = 117;
                        break;
                    case 3:
                        key = 7;
                        break;
                    case 4:
                        key = 102;
                        break;
                    case 5:
                        key = 91;
                        break;
                    default:
                        key = 23;
                        break;
                }
                chars[i] = (char) (chars[i] ^ (83 ^ key));
            }
            // The decoded chars become a new String, interned so equal strings share one instance.
            setupMessage = new String(chars).intern();
        }
    }
}
