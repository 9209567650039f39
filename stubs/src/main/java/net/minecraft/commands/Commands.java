// Stand-in for Minecraft's Commands (net.minecraft.commands): the dispatcher plus a small vanilla set (give, effect, say, gamemode, op, deop, kill, summon, advancement, gamerule, spectate).
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Commands {
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public Commands() {
        dispatcher.register(m_82127_("give").requires(s -> s.m_6761_(2))
                .then(m_82129_("args", StringArgumentType.greedyString()).executes(c -> give(c.getSource(), words(c.getArgument("args", String.class))))));
        dispatcher.register(m_82127_("effect").requires(s -> s.m_6761_(2))
                .then(m_82127_("give").then(m_82129_("args", StringArgumentType.greedyString())
                        .executes(c -> effectGive(c.getSource(), words(c.getArgument("args", String.class))))))
                .then(m_82127_("clear").executes(c -> effectClear(c.getSource(), new String[0]))
                        .then(m_82129_("args", StringArgumentType.greedyString())
                                .executes(c -> effectClear(c.getSource(), words(c.getArgument("args", String.class)))))));
        dispatcher.register(m_82127_("say").requires(s -> s.m_6761_(2))
                .then(m_82129_("message", StringArgumentType.greedyString()).executes(c -> say(c.getSource(), c.getArgument("message", String.class)))));
        dispatcher.register(m_82127_("gamemode").requires(s -> s.m_6761_(2))
                .then(m_82129_("args", StringArgumentType.greedyString()).executes(c -> gamemode(c.getSource(), words(c.getArgument("args", String.class))))));
        dispatcher.register(m_82127_("op").requires(s -> s.m_6761_(3))
                .then(m_82129_("target", StringArgumentType.word()).executes(c -> op(c.getSource(), c.getArgument("target", String.class), 4))));
        dispatcher.register(m_82127_("deop").requires(s -> s.m_6761_(3))
                .then(m_82129_("target", StringArgumentType.word()).executes(c -> op(c.getSource(), c.getArgument("target", String.class), 0))));
        // Ignores the source and takes no targets, unlike the game's kill, which kills the given
        // entities or the caller.
        dispatcher.register(m_82127_("kill").requires(s -> s.m_6761_(2)).executes(c -> {
            net.minecraftforge.fml.StandInGame.respawn(); // the player dies and respawns at once
            return 1;
        }));
        dispatcher.register(m_82127_("summon").requires(s -> s.m_6761_(2))
                .then(m_82129_("args", StringArgumentType.greedyString()).executes(c -> summon(c.getSource(), words(c.getArgument("args", String.class))))));
        dispatcher.register(m_82127_("spectate").requires(s -> s.m_6761_(2)).executes(c -> spectate(c.getSource(), new String[0]))
                .then(m_82129_("args", StringArgumentType.greedyString()).executes(c -> spectate(c.getSource(), words(c.getArgument("args", String.class))))));
        dispatcher.register(m_82127_("gamerule").requires(s -> s.m_6761_(2))
                .then(m_82129_("args", StringArgumentType.greedyString()).executes(c -> gamerule(c.getSource(), words(c.getArgument("args", String.class))))));
        dispatcher.register(m_82127_("advancement").requires(s -> s.m_6761_(2))
                .then(m_82127_("grant").then(m_82129_("args", StringArgumentType.greedyString())
                        .executes(c -> advancement(c.getSource(), true, words(c.getArgument("args", String.class))))))
                .then(m_82127_("revoke").then(m_82129_("args", StringArgumentType.greedyString())
                        .executes(c -> advancement(c.getSource(), false, words(c.getArgument("args", String.class)))))));
    }

    /** spectate [target [player]]: target is a player name, an entity UUID or an entity type id (the nearest one) */
    private static int spectate(CommandSourceStack source, String[] a) throws CommandSyntaxException {
        // As in the game the second word names the spectating player, but the target is matched
        // here by name, UUID or type id instead of a selector.
        ServerPlayer player = a.length > 1 ? targets(source, a[1]).get(0) : source.m_81375_();
        if (a.length == 0) {
            player.m_9213_(player);
            source.m_288197_(() -> Component.m_237113_("Stopped spectating entity"), false);
            return 1;
        }
        if (!player.m_5833_()) {
            throw new CommandSyntaxException("Player " + player.m_6302_() + " must be in spectator mode");
        }
        Entity target = null;
        ResourceLocation typeId = ResourceLocation.m_135820_(a[0]);
        EntityType<?> type = typeId != null && ForgeRegistries.ENTITY_TYPES.containsKey(typeId) ? ForgeRegistries.ENTITY_TYPES.getValue(typeId) : null;
        for (Entity e : player.m_284548_().standInEntities()) {
            // The player itself never matches, so naming yourself gives No entity was found, where
            // the game reports that you cannot spectate yourself.
            boolean match = e.m_20149_().equals(a[0]) || e.m_6302_().equals(a[0]) || (type != null && e.m_6095_() == type);
            if (match && e != player && (target == null || e.m_20280_(player) < target.m_20280_(player))) {
                target = e;
            }
        }
        if (target == null) {
            throw new CommandSyntaxException("No entity was found");
        }
        player.m_9213_(target);
        Entity spectated = target;
        source.m_288197_(() -> Component.m_237113_("Now spectating " + spectated.m_7755_().getString()), false);
        return 1;
    }

    /** gamerule name true|false */
    private static int gamerule(CommandSourceStack source, String[] a) throws CommandSyntaxException {
        // Only setting a true or false value works; the game also queries a rule when the value is
        // left out and takes number rules.
        if (a.length != 2 || !(a[1].equals("true") || a[1].equals("false"))
                || !source.m_81372_().m_46469_().standInSet(a[0], Boolean.parseBoolean(a[1]))) {
            throw new CommandSyntaxException("Incorrect argument for command");
        }
        source.m_288197_(() -> Component.m_237113_("Gamerule " + a[0] + " is now set to: " + a[1]), true);
        return 1;
    }

    /** advancement grant|revoke target only id */
    private static int advancement(CommandSourceStack source, boolean grant, String[] a) throws CommandSyntaxException {
        // Only the only form is understood; the game's everything, from, until and through forms
        // and a criterion after the id all fail here.
        ResourceLocation id = a.length == 3 && a[1].equals("only") ? ResourceLocation.m_135820_(a[2]) : null;
        if (id == null) {
            throw new CommandSyntaxException("Unknown or incomplete command, see below for error");
        }
        Advancement adv = source.m_81377_().m_129889_().m_136041_(id);
        for (ServerPlayer p : targets(source, a[0])) {
            AdvancementProgress progress = p.m_8960_().m_135996_(adv);
            progress.standInSetDone(grant);
            Minecraft mc = Minecraft.m_91087_();
            if (mc != null && mc.f_91074_ != null && mc.f_91074_.m_20148_().equals(p.m_20148_()) && mc.m_91403_() != null) {
                mc.m_91403_().m_105145_().standInUpdate(adv, progress);
            }
            source.m_288197_(() -> Component.m_237113_((grant ? "Granted the advancement [" : "Revoked the advancement [") + id + (grant ? "] to " : "] from ") + p.m_6302_()), true);
        }
        return 1;
    }

    /** literal */
    public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    /** argument */
    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> m_82129_(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    /** getDispatcher */
    public CommandDispatcher<CommandSourceStack> m_82094_() {
        return dispatcher;
    }

    /** performPrefixedCommand: runs the line; failures go to the source */
    public int m_230957_(CommandSourceStack source, String command) {
        String line = command.startsWith("/") ? command.substring(1) : command;
        try {
            return dispatcher.execute(line, source);
        } catch (CommandSyntaxException e) {
            source.m_81352_(Component.m_237113_(e.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            source.m_81352_(Component.m_237113_("An unexpected error occurred trying to execute that command"));
        } finally {
            if (source.m_81373_() instanceof ServerPlayer p) {
                p.standInSyncClient();
            }
        }
        return 0;
    }

    private static String[] words(String args) {
        // Arguments are not typed; each greedy string is split on whitespace, so quoted text is
        // not kept together.
        return args.trim().isEmpty() ? new String[0] : args.trim().split("\\s+");
    }

    private static List<ServerPlayer> targets(CommandSourceStack source, String token) throws CommandSyntaxException {
        MinecraftServer server = source.m_81377_();
        List<ServerPlayer> all = server == null ? List.of() : server.m_6846_().m_11314_();
        List<ServerPlayer> found = new ArrayList<>();
        // Only @s, @p, @a and plain names work; @p is the source player or else the first listed
        // one, not the nearest, and @e or bracketed filters find no player.
        if (token.equals("@s")) {
            found.add(source.m_81375_());
        } else if (token.equals("@p")) {
            if (source.m_230896_() != null) {
                found.add(source.m_230896_());
            } else if (!all.isEmpty()) {
                found.add(all.get(0));
            }
        } else if (token.equals("@a")) {
            found.addAll(all);
        } else if (server != null && server.m_6846_().m_11255_(token) != null) {
            found.add(server.m_6846_().m_11255_(token));
        }
        if (found.isEmpty()) {
            throw new CommandSyntaxException("No player was found");
        }
        return found;
    }

    private static Item item(String text) {
        ResourceLocation id = ResourceLocation.m_135820_(text);
        Item item = id == null ? null : ForgeRegistries.ITEMS.getValue(id);
        return item != null && id.equals(ForgeRegistries.ITEMS.getKey(item)) ? item : null;
    }

    private static int integer(String text, String what) throws CommandSyntaxException {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Invalid integer '" + text + "' for " + what);
        }
    }

    /** give [target] item [count] */
    private static int give(CommandSourceStack source, String[] a) throws CommandSyntaxException {
        // The game requires the target; here it may be left out. A first word starting with @, or
        // a second word that is an item, makes the first word the target: give apple 5 gives five
        // apples to the source, give Alex apple gives one to Alex.
        boolean targetFirst = a.length >= 2 && (a[0].startsWith("@") || item(a[1]) != null);
        List<ServerPlayer> players = targetFirst ? targets(source, a[0]) : List.of(source.m_81375_());
        String[] rest = targetFirst ? Arrays.copyOfRange(a, 1, a.length) : a;
        if (rest.length == 0) {
            throw new CommandSyntaxException("Unknown or incomplete command, see below for error");
        }
        Item item = item(rest[0]);
        if (item == null) {
            throw new CommandSyntaxException("Unknown item '" + rest[0] + "'");
        }
        int count = rest.length > 1 ? integer(rest[1], "count") : 1;
        for (ServerPlayer p : players) {
            // One stack of the whole count, where the game splits it into stacks of the item's
            // maximum size and caps the total.
            ItemStack stack = new ItemStack(item, count);
            String name = stack.m_41786_().getString();
            if (!p.m_150109_().m_36054_(stack)) {
                p.m_36176_(stack, false);
            }
            source.m_288197_(() -> Component.m_237113_("Gave " + count + " [" + name + "] to " + p.m_6302_()), true);
        }
        return players.size();
    }

    /** effect give target effect [seconds] [amplifier] */
    private static int effectGive(CommandSourceStack source, String[] a) throws CommandSyntaxException {
        if (a.length < 2) {
            throw new CommandSyntaxException("Unknown or incomplete command, see below for error");
        }
        List<ServerPlayer> players = targets(source, a[0]);
        ResourceLocation id = ResourceLocation.m_135820_(a[1]);
        MobEffect effect = id == null ? null : ForgeRegistries.MOB_EFFECTS.getValue(id);
        if (effect == null) {
            throw new CommandSyntaxException("Unknown effect: " + a[1]);
        }
        int seconds = a.length > 2 ? integer(a[2], "seconds") : 30;
        int amplifier = a.length > 3 ? integer(a[3], "amplifier") : 0;
        for (ServerPlayer p : players) {
            p.m_7292_(new MobEffectInstance(effect, seconds * 20, amplifier));
            source.m_288197_(() -> Component.m_237113_("Applied effect " + Component.m_237115_(effect.m_19481_()).getString() + " to " + p.m_6302_()), true);
        }
        return players.size();
    }

    /** effect clear [target] [effect] */
    private static int effectClear(CommandSourceStack source, String[] a) throws CommandSyntaxException {
        List<ServerPlayer> players = a.length > 0 ? targets(source, a[0]) : List.of(source.m_81375_());
        MobEffect effect = null;
        if (a.length > 1) {
            ResourceLocation id = ResourceLocation.m_135820_(a[1]);
            effect = id == null ? null : ForgeRegistries.MOB_EFFECTS.getValue(id);
            if (effect == null) {
                throw new CommandSyntaxException("Unknown effect: " + a[1]);
            }
        }
        for (ServerPlayer p : players) {
            if (effect == null) {
                p.m_21219_();
            } else {
                p.m_21195_(effect);
            }
            source.m_288197_(() -> Component.m_237113_("Removed effects from " + p.m_6302_()), true);
        }
        return players.size();
    }

    /** say message: to every player as [name] message */
    private static int say(CommandSourceStack source, String message) {
        Component text = Component.m_237113_("[" + source.m_81368_() + "] " + message);
        MinecraftServer server = source.m_81377_();
        if (server != null) {
            server.m_6846_().m_11314_().forEach(p -> p.m_213846_(text));
        }
        return 1;
    }

    /** gamemode mode [target] */
    private static int gamemode(CommandSourceStack source, String[] a) throws CommandSyntaxException {
        GameType type = a.length > 0 ? GameType.standInByName(a[0]) : null;
        if (type == null) {
            throw new CommandSyntaxException("Unknown game mode: " + (a.length > 0 ? a[0] : ""));
        }
        List<ServerPlayer> players = a.length > 1 ? targets(source, a[1]) : List.of(source.m_81375_());
        for (ServerPlayer p : players) {
            p.m_143403_(type);
            String mode = type.m_46405_().substring(0, 1).toUpperCase() + type.m_46405_().substring(1);
            source.m_288197_(() -> Component.m_237113_("Set " + p.m_6302_() + "'s game mode to " + mode + " Mode"), true);
        }
        return players.size();
    }

    /** op / deop target */
    private static int op(CommandSourceStack source, String target, int level) throws CommandSyntaxException {
        for (ServerPlayer p : targets(source, target)) {
            if (level > 0) {
                MinecraftServer.standInOps.put(p.m_20148_(), level);
                source.m_288197_(() -> Component.m_237113_("Made " + p.m_6302_() + " a server operator"), true);
            } else {
                MinecraftServer.standInOps.remove(p.m_20148_());
                source.m_288197_(() -> Component.m_237113_("Made " + p.m_6302_() + " no longer a server operator"), true);
            }
        }
        return 1;
    }

    /** summon entity [x y z] (~ for relative) */
    private static int summon(CommandSourceStack source, String[] a) throws CommandSyntaxException {
        ResourceLocation id = a.length > 0 ? ResourceLocation.m_135820_(a[0]) : null;
        EntityType<?> type = id == null || !ForgeRegistries.ENTITY_TYPES.containsKey(id) ? null : ForgeRegistries.ENTITY_TYPES.getValue(id);
        Entity entity = type == null ? null : type.m_20615_(source.m_81372_());
        if (entity == null) {
            throw new CommandSyntaxException("Unable to summon entity" + (a.length > 0 ? " " + a[0] : ""));
        }
        Vec3 at = source.m_81371_();
        if (a.length >= 4) {
            at = new Vec3(coord(a[1], at.f_82479_), coord(a[2], at.f_82480_), coord(a[3], at.f_82481_));
        }
        entity.m_6034_(at.f_82479_, at.f_82480_, at.f_82481_);
        // {Owner:"<player name or UUID>"} as the last word: a tamable mob's owner, as the game reads it (a name is converted to the UUID)
        java.util.regex.Matcher owner = java.util.regex.Pattern.compile("^\\{Owner:\"?([\\w-]+)\"?}$").matcher(a[a.length - 1]);
        if (owner.find() && entity instanceof net.minecraft.world.entity.TamableAnimal tamable) {
            ServerPlayer named = source.m_81377_().m_6846_().m_11255_(owner.group(1));
            if (named == null && !owner.group(1).matches("[0-9a-fA-F]{8}(-[0-9a-fA-F]{4}){3}-[0-9a-fA-F]{12}")) {
                throw new CommandSyntaxException("Unknown owner " + owner.group(1));
            }
            tamable.m_21816_(named != null ? named.m_20148_() : java.util.UUID.fromString(owner.group(1)));
            tamable.m_7105_(true);
        }
        if (!source.m_81372_().m_7967_(entity)) {
            throw new CommandSyntaxException("Unable to summon entity");
        }
        source.m_288197_(() -> Component.m_237113_("Summoned new " + entity.m_7755_().getString()), true);
        return 1;
    }

    private static double coord(String text, double base) throws CommandSyntaxException {
        try {
            // Only absolute and ~ relative numbers; the game's ^ local coordinates fail here as an
            // invalid position.
            return text.startsWith("~") ? base + (text.length() > 1 ? Double.parseDouble(text.substring(1)) : 0) : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Invalid position " + text);
        }
    }
}
