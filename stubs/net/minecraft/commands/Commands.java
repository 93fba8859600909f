// Stand-in for Minecraft's Commands: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.commands;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.network.chat.Component;

/** A server's command tree: the vanilla {@code time set} and {@code weather clear}, and what mods register. */
public class Commands {
    /** Which servers a command is for. */
    public enum CommandSelection { ALL, DEDICATED, INTEGRATED }

    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public Commands() {
        LiteralArgumentBuilder<CommandSourceStack> set = literal("set");
        for (String[] time : new String[][] {{"day", "1000"}, {"noon", "6000"}, {"night", "13000"}, {"midnight", "18000"}}) {
            long ticks = Long.parseLong(time[1]);
            set.then(literal(time[0]).executes(context -> {
                context.getSource().getLevel().setDayTime(ticks);
                context.getSource().sendSuccess(() -> Component.literal("Set the time to " + ticks), true);
                return Command.SINGLE_SUCCESS;
            }));
        }
        dispatcher.register(literal("time").requires(source -> source.hasPermission(2)).then(set));
        dispatcher.register(literal("weather").requires(source -> source.hasPermission(2)).then(literal("clear").executes(context -> {
            context.getSource().getLevel().setRaining(false);
            context.getSource().sendSuccess(() -> Component.literal("Set the weather to clear"), true);
            return Command.SINGLE_SUCCESS;
        })));
    }

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() {
        return dispatcher;
    }

    /** Runs a command line, with or without its leading slash; a bad line is reported to the source. */
    public void performPrefixedCommand(CommandSourceStack source, String command) {
        try {
            dispatcher.execute(command.startsWith("/") ? command.substring(1) : command, source);
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.literal(e.getMessage()));
        }
    }
}
