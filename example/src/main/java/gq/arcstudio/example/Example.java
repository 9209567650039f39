/*
 * Boots StandInGame and then plays each line from standard input as the player: chat, key press
 * and release, mouse moves, ticks, button clicks by label prefix, and slash commands. After every
 * line it prints only what changed since the previous line. That covers the open screen and its
 * options, the held item, the camera type and the transformation state. It also covers the
 * position of a SentiplayerEntity returned by the server player's m_8954_, and non-player entities
 * that appeared or disappeared. The static last fields keep the previous values these comparisons
 * use.
 */
package gq.arcstudio.example;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import gq.arcstudio.bnmsr.client.gui.screens.CircularOptionsInterface;
import gq.arcstudio.bnmsr.client.gui.screens.CircularOptionsOverlay;
import net.mcreator.nastyasmiraclestonesmod.PlayerVarsHelper;
import net.mcreator.nastyasmiraclestonesmod.entity.SentiplayerEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.fml.StandInGame;

/** The host's part: boots the stand-in game with both mods, then plays the input lines of the README as the player. */
public class Example {
    public static void main(String[] args) throws Exception {
        StandInGame.boot();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // Blank lines and lines starting with # are skipped. The first word picks the action and
        // the rest of the line is its argument.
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
                // Expects two numbers separated by a space, such as mouse 113 110; a missing
                // second number throws out of main.
                case "mouse" -> StandInGame.mouse(Double.parseDouble(rest.split(" ")[0]), Double.parseDouble(rest.split(" ")[1]));
                // tick alone advances one tick; tick 20 advances twenty.
                case "tick" -> StandInGame.tick(rest.isEmpty() ? 1 : Integer.parseInt(rest));
                // Clicks the first button whose label starts with the argument. With no screen
                // open, nothing happens.
                case "click" -> {
                    Screen screen = Minecraft.m_91087_().f_91080_;
                    for (Object w : screen == null ? List.of() : screen.m_6702_())
                        if (w instanceof AbstractButton b && b.m_6035_().getString().startsWith(rest)) { b.m_5691_(); break; }
                }
                default -> {
                    // Any other line starting with / runs as a command without the slash.
                    if (line.startsWith("/")) StandInGame.command(line.substring(1));
                    else System.out.println("unknown input: " + line);
                }
            }
            printScreen();
            // Adding an empty string turns the registry key into text, so a missing key prints as
            // null instead of failing.
            String held = ForgeRegistries.ITEMS.getKey(StandInGame.serverPlayer().m_21205_().m_41720_()) + "";
            if (!held.equals(lastHeld)) System.out.println("[hand] " + (lastHeld = held));
            String camera = Minecraft.m_91087_().f_91066_.m_92176_().name();
            if (!camera.equals(lastCamera)) System.out.println("[camera] " + (lastCamera = camera));
            var vars = PlayerVarsHelper.getVars(StandInGame.serverPlayer());
            String transformed = vars.is_player_transformed + " " + vars.main_miraculous;
            if (!transformed.equals(lastTransformed)) System.out.println("[transformed] " + (lastTransformed = transformed));
            // An empty value means no SentiplayerEntity. It is printed only when non-empty and
            // changed, but it is always stored, so the same position printed again after a gap
            // shows once more.
            String senti = StandInGame.serverPlayer().m_8954_() instanceof SentiplayerEntity e ? String.format("%.1f %.1f %.1f", e.m_20185_(), e.m_20186_(), e.m_20189_()) : "";
            if (!senti.isEmpty() && !senti.equals(lastSenti)) System.out.println("[senti] " + senti);
            lastSenti = senti;
            // A TreeMap keyed by entity id keeps the printout order stable. Removed entities are
            // printed before added ones.
            Map<Integer, String> entities = new TreeMap<>();
            for (Entity e : Minecraft.m_91087_().f_91073_.standInEntities())
                if (!(e instanceof Player)) entities.put(e.m_19879_(), ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_()) + "");
            lastEntities.forEach((id, type) -> { if (!entities.containsKey(id)) System.out.println("[entity] - " + type); });
            entities.forEach((id, type) -> { if (!lastEntities.containsKey(id)) System.out.println("[entity] + " + type); });
            lastEntities = entities;
        }
    }

    /**
     * Start values match a fresh game, so nothing prints until a value changes. The hand starts
     * empty and the camera in first person. lastTransformed starts as false, a space and an empty
     * main_miraculous.
     */
    private static String lastHeld = "minecraft:air";
    private static String lastScreen;
    private static String lastCamera = "FIRST_PERSON";
    private static String lastTransformed = "false ";
    private static String lastSenti = "";
    private static Map<Integer, String> lastEntities = Map.of();

    /**
     * Prints the screen text only when it changed, and a closed screen clears lastScreen so
     * reopening the same screen prints again. For CircularOptionsOverlay, the private options list
     * is read by reflection and each option's translated key is listed; other screens list their
     * title and every widget's label.
     */
    @SuppressWarnings("unchecked")
    private static void printScreen() throws Exception {
        Screen screen = Minecraft.m_91087_().f_91080_;
        if (screen == null) {
            lastScreen = null;
            return;
        }
        StringBuilder sb = new StringBuilder("[options]");
        if (!(screen instanceof CircularOptionsOverlay)) {
            sb.append(" ").append(screen.m_96636_().getString());
            for (Object w : screen.m_6702_())
                if (w instanceof AbstractWidget widget) sb.append(" | ").append(widget.m_6035_().getString());
        } else {
            Field f = CircularOptionsOverlay.class.getDeclaredField("options");
            f.setAccessible(true);
            for (CircularOptionsInterface o : (List<CircularOptionsInterface>) f.get(screen))
                sb.append(" | ").append(Component.m_237115_(o.translationKey()).getString());
        }
        if (!sb.toString().equals(lastScreen)) System.out.println(lastScreen = sb.toString());
    }
}
