// Stand-in for Brigadier's CommandDispatcher (com.mojang.brigadier): registers command trees and runs command lines.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /** parses the line against the tree (requirements checked) and runs the matched command */
    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        String[] error = new String[1];
        Map<String, Object> arguments = new HashMap<>();
        // Unlike Brigadier, which parses into ParseResults and supports redirects and forks, this
        // walks the tree depth-first and runs the first path that ends at a node with a command.
        Command<S> command = parse(root, reader, source, arguments, error);
        if (command == null) {
            throw new CommandSyntaxException(error[0] != null ? error[0] : "Unknown or incomplete command, see below for error");
        }
        return command.run(new CommandContext<>(source, input, arguments));
    }

    private Command<S> parse(CommandNode<S> node, StringReader reader, S source, Map<String, Object> arguments, String[] error) {
        if (!reader.canRead()) {
            if (node.getCommand() == null && error[0] == null) {
                error[0] = "Unknown or incomplete command, see below for error";
            }
            return node.getCommand();
        }
        if (node != root) {
            if (reader.peek() != ' ') {
                error[0] = "Expected whitespace to end one argument, but found trailing data";
                return null;
            }
            reader.skip();
        }
        int start = reader.getCursor();
        // Literal children are tried before arguments, backtracking on failure; Brigadier instead
        // considers only the matching literal when one exists.
        for (boolean literals : new boolean[] {true, false}) {
            for (CommandNode<S> child : node.getChildren()) {
                if ((child instanceof LiteralCommandNode) != literals || !child.canUse(source)) {
                    continue;
                }
                Map<String, Object> childArguments = new HashMap<>(arguments);
                try {
                    if (child.parse(reader, childArguments) && (!reader.canRead() || reader.peek() == ' ')) {
                        Command<S> found = parse(child, reader, source, childArguments, error);
                        if (found != null) {
                            arguments.putAll(childArguments);
                            return found;
                        }
                    }
                } catch (CommandSyntaxException e) {
                    error[0] = e.getMessage();
                }
                reader.setCursor(start);
            }
        }
        if (error[0] == null) {
            error[0] = node == root ? "Unknown or incomplete command, see below for error" : "Incorrect argument for command";
        }
        return null;
    }
}
