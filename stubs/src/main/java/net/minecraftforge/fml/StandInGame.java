// Stand-in for Forge's mod loader and the game's main loop: boots the mods found on the class path in one singleplayer JVM and drives input and ticks.
package net.minecraftforge.fml;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.stream.Stream;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientChatEvent;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.InterModEnqueueEvent;
import net.minecraftforge.fml.event.lifecycle.InterModProcessEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

public final class StandInGame {
    /**
     * Only classes under these two package prefixes are searched for mods; Forge finds mods
     * through the mods.toml of each mod file.
     */
    private static final String[] PACKAGES = { "gq/arcstudio/", "net/mcreator/" };
    private static final String MOD_MARK = "Lnet/minecraftforge/fml/common/Mod;";
    private static final String SUBSCRIBER_MARK = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";
    private static final String[] VANILLA_HOLDERS = { "net.minecraft.world.level.block.Blocks", "net.minecraft.world.item.Items",
            "net.minecraft.world.effect.MobEffects", "net.minecraft.sounds.SoundEvents", "net.minecraft.world.item.enchantment.Enchantments",
            "net.minecraft.world.entity.EntityType", "net.minecraft.world.inventory.MenuType", "net.minecraft.world.entity.ai.attributes.Attributes" };

    private static final List<FMLJavaModLoadingContext> MODS = new ArrayList<>();
    private static boolean booted;
    private static MinecraftServer server;
    private static ServerPlayer serverPlayer;
    private static LocalPlayer localPlayer;

    private StandInGame() {
    }

    public static synchronized void boot() {
        if (booted) return;
        booted = true;
        // The side is fixed to CLIENT with the server in the same JVM, so subscribers limited to
        // DEDICATED_SERVER never register.
        FMLEnvironment.dist = Dist.CLIENT;
        Minecraft mc = new Minecraft();
        ClassLoader loader = StandInGame.class.getClassLoader();
        for (String holder : VANILLA_HOLDERS) {
            try {
                Class.forName(holder, true, loader);
            } catch (ClassNotFoundException e) {
                // that holder has no stand-in
            }
        }

        List<Class<?>> mods = new ArrayList<>();
        List<Class<?>> subscribers = new ArrayList<>();
        for (String name : scanClassPath()) {
            Class<?> c = load(name, loader);
            if (c.isAnnotationPresent(Mod.class)) mods.add(c);
            if (c.isAnnotationPresent(Mod.EventBusSubscriber.class)) subscribers.add(c);
        }
        // net.mcreator mods come first, then the rest by id; Forge orders mods by their declared
        // dependencies instead.
        mods.sort(Comparator.comparing((Class<?> c) -> !c.getName().startsWith("net.mcreator.")).thenComparing(c -> c.getAnnotation(Mod.class).value()));
        for (Class<?> c : mods) {
            String id = c.getAnnotation(Mod.class).value();
            ModList.get().standInIds.add(id);
            MODS.add(new FMLJavaModLoadingContext(id, new EventBus()));
        }
        for (int i = 0; i < mods.size(); i++) {
            FMLJavaModLoadingContext context = MODS.get(i);
            ModLoadingContext.standInSet(context);
            try {
                mods.get(i).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot construct mod " + context.getActiveNamespace(), e.getCause() != null ? e.getCause() : e);
            }
            for (Class<?> s : subscribers) {
                if (modOf(s, mods).equals(context.getActiveNamespace())) registerSubscriber(s, context.getModEventBus());
            }
        }
        // A subscriber whose mod id is not loaded, "" included, still gets its game-bus methods;
        // Forge registers a subscriber only while constructing the mod it names.
        for (Class<?> s : subscribers) {
            if (!ModList.get().isLoaded(modOf(s, mods))) registerSubscriber(s, null);
        }
        ModLoadingContext.standInSet(null);

        List<IForgeRegistry<?>> registries = List.of(ForgeRegistries.BLOCKS, ForgeRegistries.ITEMS, ForgeRegistries.MOB_EFFECTS,
                ForgeRegistries.SOUND_EVENTS, ForgeRegistries.ENCHANTMENTS, ForgeRegistries.ENTITY_TYPES, ForgeRegistries.MENU_TYPES,
                ForgeRegistries.ATTRIBUTES);
        // RegisterEvent goes out for these eight registries only; Forge posts one for every
        // registry.
        for (IForgeRegistry<?> registry : registries) postToMods(id -> new RegisterEvent(registry));
        // Each mod gets each event in turn on this thread, while Forge hands the setup events to
        // mods in parallel; no FMLLoadCompleteEvent follows.
        postToMods(id -> new FMLCommonSetupEvent());
        postToMods(id -> new FMLClientSetupEvent());
        postToMods(id -> new InterModEnqueueEvent());
        postToMods(InterModProcessEvent::new);

        server = new MinecraftServer();
        ServerLifecycleHooks.standInSetServer(server);
        // Only RegisterCommandsEvent is posted here; Forge also posts its server starting and
        // started events.
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.m_129892_().m_82094_()));

        ClientLevel clientLevel = new ClientLevel();
        mc.f_91073_ = clientLevel;
        serverPlayer = new ServerPlayer(server, server.m_129783_(), "Dev");
        MinecraftServer.standInOps.put(serverPlayer.m_20148_(), 4); // the singleplayer owner has cheats on
        localPlayer = new LocalPlayer(clientLevel, "Dev", serverPlayer.m_20148_(), serverPlayer.m_19879_());
        mc.f_91074_ = localPlayer;
        mc.f_91075_ = localPlayer;
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(serverPlayer));
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn(localPlayer));
    }

    private interface EventMaker {
        Event make(String modId);
    }

    private static void postToMods(EventMaker maker) {
        for (FMLJavaModLoadingContext context : MODS) {
            ModLoadingContext.standInSet(context);
            try {
                context.getModEventBus().post(maker.make(context.getActiveNamespace()));
            } finally {
                ModLoadingContext.standInSet(null);
            }
        }
    }

    /** The mod id a subscriber class belongs to: its modid, else the mod whose package holds it, else "". */
    private static String modOf(Class<?> subscriber, List<Class<?>> mods) {
        // With no modid, the @Mod class with the longest matching package prefix wins; Forge takes
        // the mod of the file the class was scanned in.
        String modid = subscriber.getAnnotation(Mod.EventBusSubscriber.class).modid();
        if (!modid.isEmpty()) return modid;
        String best = "";
        int bestLength = -1;
        for (Class<?> m : mods) {
            String pkg = m.getPackageName();
            if (subscriber.getName().startsWith(pkg + ".") && pkg.length() > bestLength) {
                best = m.getAnnotation(Mod.class).value();
                bestLength = pkg.length();
            }
        }
        return best;
    }

    private static void registerSubscriber(Class<?> subscriber, IEventBus modBus) {
        Mod.EventBusSubscriber a = subscriber.getAnnotation(Mod.EventBusSubscriber.class);
        if (!Arrays.asList(a.value()).contains(FMLEnvironment.dist)) return;
        if (a.bus() == Mod.EventBusSubscriber.Bus.MOD) {
            if (modBus != null) modBus.register(subscriber);
        } else {
            MinecraftForge.EVENT_BUS.register(subscriber);
        }
    }

    private static Class<?> load(String name, ClassLoader loader) {
        try {
            return Class.forName(name, false, loader);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Names of the classes under the mod packages that carry @Mod or @Mod.EventBusSubscriber (found without loading them). */
    private static Set<String> scanClassPath() {
        Set<String> found = new LinkedHashSet<>();
        Set<Path> seen = new LinkedHashSet<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            if (!entry.isEmpty()) scanEntry(Paths.get(entry), found, seen);
        }
        try {
            // roots a class loader sees beyond java.class.path (for example when started inside a build tool)
            for (String pkg : PACKAGES) {
                for (Enumeration<URL> urls = StandInGame.class.getClassLoader().getResources(pkg); urls.hasMoreElements(); ) {
                    String url = urls.nextElement().toString();
                    if (url.startsWith("jar:file:")) {
                        scanEntry(Paths.get(URI.create(url.substring(4, url.indexOf("!/")))), found, seen);
                    } else if (url.startsWith("file:")) {
                        String dir = url.endsWith("/") ? url : url + "/";
                        scanEntry(Paths.get(URI.create(dir.substring(0, dir.length() - pkg.length()))), found, seen);
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return found;
    }

    private static void scanEntry(Path path, Set<String> found, Set<Path> seen) {
        path = path.toAbsolutePath().normalize();
        if (!seen.add(path) || !Files.exists(path)) return;
        try {
            if (Files.isDirectory(path)) {
                try (Stream<Path> files = Files.walk(path)) {
                    for (Path f : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                        String rel = path.relativize(f).toString().replace(File.separatorChar, '/');
                        if (wanted(rel) && marked(Files.readAllBytes(f))) found.add(className(rel));
                    }
                }
            } else if (path.toString().endsWith(".jar")) {
                try (JarFile jar = new JarFile(path.toFile())) {
                    for (Enumeration<JarEntry> en = jar.entries(); en.hasMoreElements(); ) {
                        JarEntry e = en.nextElement();
                        if (!e.getName().endsWith(".class") || !wanted(e.getName())) continue;
                        try (InputStream in = jar.getInputStream(e)) {
                            if (marked(in.readAllBytes())) found.add(className(e.getName()));
                        }
                    }
                    Manifest manifest = jar.getManifest();
                    String classPath = manifest == null ? null : manifest.getMainAttributes().getValue(Attributes.Name.CLASS_PATH);
                    if (classPath != null) {
                        for (String ref : classPath.trim().split("\\s+")) {
                            if (ref.isEmpty()) continue;
                            Path p = ref.startsWith("file:") ? Paths.get(URI.create(ref)) : path.getParent().resolve(ref);
                            scanEntry(p, found, seen);
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static boolean wanted(String rel) {
        for (String p : PACKAGES) {
            if (rel.startsWith(p)) return true;
        }
        return false;
    }

    private static boolean marked(byte[] bytes) {
        String s = new String(bytes, StandardCharsets.ISO_8859_1);
        return s.contains(MOD_MARK) || s.contains(SUBSCRIBER_MARK);
    }

    private static String className(String rel) {
        return rel.substring(0, rel.length() - ".class".length()).replace('/', '.');
    }

    /** Runs a "/..." command line as the player. */
    public static void command(String line) {
        boot();
        server.m_129892_().m_230957_(serverPlayer.m_20203_(), line.startsWith("/") ? line : "/" + line);
    }

    /** Types plain chat: ClientChatEvent, and unless canceled the server sends the line to every player. */
    public static void chat(String text) {
        boot();
        ClientChatEvent event = new ClientChatEvent(text);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        // No ServerChatEvent is posted before the broadcast, unlike Forge.
        for (ServerPlayer p : server.m_6846_().m_11314_()) {
            p.m_213846_(Component.m_237113_("<" + serverPlayer.m_6302_() + "> " + event.getMessage()));
        }
    }

    public static void press(String keyName) {
        input(keyName, true);
    }

    public static void release(String keyName) {
        input(keyName, false);
    }

    private static void input(String keyName, boolean down) {
        boot();
        KeyMapping mapping = KeyMapping.standInByName(keyName);
        if (mapping == null) throw new IllegalArgumentException("No key mapping " + keyName);
        int code = mapping.getKey().m_84873_();
        int action = down ? 1 : 0;
        if (mapping.getKey().m_84868_() == InputConstants.Type.MOUSE) {
            if (MinecraftForge.EVENT_BUS.post(new InputEvent.MouseButton.Pre(code, action, 0))) return;
            KeyMapping.standInSetDown(keyName, down);
            MinecraftForge.EVENT_BUS.post(new InputEvent.MouseButton.Post(code, action, 0));
        } else {
            KeyMapping.standInSetDown(keyName, down);
            // Scan code and modifiers are fixed at 0, where the game passes the real ones.
            MinecraftForge.EVENT_BUS.post(new InputEvent.Key(code, 0, action, 0));
        }
    }

    public static void mouse(double x, double y) {
        boot();
        Minecraft.m_91087_().f_91067_.standInMove(x, y);
    }

    /** Runs n game ticks: the client tick (with one frame) and then the server tick. */
    public static void tick(int n) {
        boot();
        // Client and server tick in turn on the caller's thread; the game runs the integrated
        // server on its own thread.
        for (int i = 0; i < n; i++) {
            clientTick();
            serverTick();
        }
    }

    private static void clientTick() {
        Minecraft mc = Minecraft.m_91087_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        LocalPlayer player = mc.f_91074_;
        if (player != null) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
            player.m_8119_();
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        }
        mc.standInTick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        // One frame per tick, always at partial tick 1; the game draws frames apart from ticks,
        // with partial ticks between 0 and 1.
        mc.standInRender(1f);
    }

    private static void serverTick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, server));
        List<ServerPlayer> players = new ArrayList<>(server.m_6846_().m_11314_());
        for (ServerPlayer p : players) MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, p));
        server.standInTick();
        for (ServerPlayer p : players) MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, p));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, server));
    }

    /** The player dies and respawns: new ServerPlayer and LocalPlayer objects (same UUID, new id), Clone and PlayerRespawnEvent. */
    public static void respawn() {
        boot();
        ServerPlayer old = serverPlayer;
        old.m_146870_();
        server.m_6846_().m_11314_().remove(old);
        localPlayer.m_146870_();
        // The new players get a fresh entity id, while the game gives the respawned player the old
        // one.
        serverPlayer = new ServerPlayer(server, server.m_129783_(), "Dev");
        Minecraft mc = Minecraft.m_91087_();
        localPlayer = new LocalPlayer(mc.f_91073_, "Dev", serverPlayer.m_20148_(), serverPlayer.m_19879_());
        mc.f_91074_ = localPlayer;
        mc.f_91075_ = localPlayer;
        // Only server-side events are posted; Forge also posts ClientPlayerNetworkEvent.Clone on
        // the client.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(serverPlayer, old, true));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(serverPlayer, false));
    }

    public static ServerPlayer serverPlayer() {
        boot();
        return serverPlayer;
    }

    public static LocalPlayer localPlayer() {
        boot();
        return localPlayer;
    }

    public static MinecraftServer server() {
        boot();
        return server;
    }
}
