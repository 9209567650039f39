package gq.arcstudio.example;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.List;

import gq.arcstudio.bnmsr.client.gui.screens.CircularOptionsInterface;
import gq.arcstudio.bnmsr.client.gui.screens.CircularOptionsOverlay;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.fml.StandInGame;

/** The host's part: boots the stand-in game with both mods, then plays the input lines of the README as the player. */
public class Example {
    public static void main(String[] args) throws Exception {
        StandInGame.boot();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            String[] p = line.split(" ", 2);
            String rest = p.length > 1 ? p[1] : "";
            switch (p[0]) {
                case "quit" -> { return; }
                case "chat" -> StandInGame.chat(rest);
                case "press" -> StandInGame.press(rest);
                case "release" -> StandInGame.release(rest);
                case "mouse" -> StandInGame.mouse(Double.parseDouble(rest.split(" ")[0]), Double.parseDouble(rest.split(" ")[1]));
                case "tick" -> StandInGame.tick(rest.isEmpty() ? 1 : Integer.parseInt(rest));
                default -> {
                    if (line.startsWith("/")) StandInGame.command(line.substring(1));
                    else System.out.println("unknown input: " + line);
                }
            }
            printScreen();
            String held = ForgeRegistries.ITEMS.getKey(StandInGame.serverPlayer().m_21205_().m_41720_()) + "";
            if (!held.equals(lastHeld)) System.out.println("[hand] " + (lastHeld = held));
            String camera = Minecraft.m_91087_().f_91066_.m_92176_().name();
            if (!camera.equals(lastCamera)) System.out.println("[camera] " + (lastCamera = camera));
        }
    }

    private static String lastHeld = "minecraft:air";
    private static Screen lastScreen;
    private static String lastCamera = "FIRST_PERSON";

    @SuppressWarnings("unchecked")
    private static void printScreen() throws Exception {
        Screen screen = Minecraft.m_91087_().f_91080_;
        if (screen == null || screen == lastScreen) return;
        lastScreen = screen;
        if (!(screen instanceof CircularOptionsOverlay)) {
            StringBuilder sb = new StringBuilder("[options] " + screen.m_96636_().getString());
            for (Object w : screen.m_6702_())
                if (w instanceof AbstractWidget widget) sb.append(" | ").append(widget.m_6035_().getString());
            System.out.println(sb);
            return;
        }
        Field f = CircularOptionsOverlay.class.getDeclaredField("options");
        f.setAccessible(true);
        StringBuilder sb = new StringBuilder("[options]");
        for (CircularOptionsInterface o : (List<CircularOptionsInterface>) f.get(screen))
            sb.append(" | ").append(Component.m_237115_(o.translationKey()).getString());
        System.out.println(sb);
    }
}
