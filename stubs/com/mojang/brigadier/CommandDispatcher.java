// Stand-in for Mojang's Brigadier (com.mojang.brigadier): a small working replacement written for this project, not the real library.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds a tree of commands and runs input against it.
 *
 * <p>Input is a series of words separated by single spaces. A literal node matches a word equal to its name;
 * an argument node matches whatever its type parses, which must be followed by a space or the end of input.
 * Nodes whose requirement the source fails are skipped. At each node literal children are tried before
 * argument children; if a branch fails further on, the next matching child is tried. When all fail, the
 * error found furthest into the input is thrown.
 *
 * @param <S> the command source type
 */
public class CommandDispatcher<S> {
    private static final SimpleCommandExceptionType UNKNOWN_COMMAND = error("Unknown command");
    private static final SimpleCommandExceptionType UNKNOWN_ARGUMENT = error("Unknown or incorrect argument");
    private static final SimpleCommandExceptionType INCOMPLETE = error("Incomplete command");
    private static final SimpleCommandExceptionType TRAILING = error("Unexpected trailing input");
    private static final SimpleCommandExceptionType NO_SEPARATOR = error("Expected a space after the argument");

    private final RootCommandNode<S> root = new RootCommandNode<>();

    /** Creates a dispatcher with no commands. */
    public CommandDispatcher() {
    }

    /**
     * Adds a command to the tree. If a command of the same name exists, the two are merged.
     *
     * @return the command's node in the tree
     */
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return (LiteralCommandNode<S>) root.getChild(node.getName());
    }

    /** Returns the root of the command tree. */
    public RootCommandNode<S> getRoot() {
        return root;
    }

    /**
     * Parses the whole input and runs the command of the node it ends at.
     *
     * @return the command's result
     * @throws CommandSyntaxException if the input is not a complete command the source may use,
     *     or the command itself fails
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        Parsed<S> parsed = parse(root, new StringReader(input), source, Map.of());
        return parsed.node().getCommand().run(new CommandContext<>(source, input, parsed.arguments()));
    }

    private record Parsed<S>(CommandNode<S> node, Map<String, Object> arguments) {
    }

    private Parsed<S> parse(CommandNode<S> node, StringReader reader, S source, Map<String, Object> arguments)
            throws CommandSyntaxException {
        if (node != root) {
            if (!reader.canRead()) {
                if (node.getCommand() == null) {
                    throw INCOMPLETE.createWithContext(reader);
                }
                return new Parsed<>(node, arguments);
            }
            reader.skip();
        }
        int start = reader.getCursor();
        CommandSyntaxException furthest = null;
        for (CommandNode<S> child : literalsFirst(node)) {
            if (!child.canUse(source)) {
                continue;
            }
            reader.setCursor(start);
            try {
                Map<String, Object> matched = match(child, reader, arguments);
                if (matched != null) {
                    return parse(child, reader, source, matched);
                }
            } catch (CommandSyntaxException e) {
                if (furthest == null || e.getCursor() > furthest.getCursor()) {
                    furthest = e;
                }
            }
        }
        reader.setCursor(start);
        if (furthest != null) {
            throw furthest;
        }
        if (node == root) {
            throw UNKNOWN_COMMAND.createWithContext(reader);
        }
        throw (node.getChildren().isEmpty() ? TRAILING : UNKNOWN_ARGUMENT).createWithContext(reader);
    }

    /** Reads the child's part of the input; returns the arguments with it included, or null if a literal differs. */
    private Map<String, Object> match(CommandNode<S> child, StringReader reader, Map<String, Object> arguments)
            throws CommandSyntaxException {
        if (child instanceof ArgumentCommandNode<S, ?> argument) {
            Object value = argument.getType().parse(reader);
            if (reader.canRead() && reader.peek() != ' ') {
                throw NO_SEPARATOR.createWithContext(reader);
            }
            Map<String, Object> result = new LinkedHashMap<>(arguments);
            result.put(child.getName(), value);
            return result;
        }
        int start = reader.getCursor();
        while (reader.canRead() && reader.peek() != ' ') {
            reader.skip();
        }
        return reader.getString().substring(start, reader.getCursor()).equals(child.getName()) ? arguments : null;
    }

    private List<CommandNode<S>> literalsFirst(CommandNode<S> node) {
        return node.getChildren().stream()
            .sorted(Comparator.comparing(child -> child instanceof ArgumentCommandNode))
            .toList();
    }

    private static SimpleCommandExceptionType error(String message) {
        return new SimpleCommandExceptionType(new LiteralMessage(message));
    }
}
