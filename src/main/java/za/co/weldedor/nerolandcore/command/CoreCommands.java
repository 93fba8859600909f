/*
 * Registers the operator command that awards a trophy. Brigadier parses a player selector and an
 * identifier, and award passes them to TrophyApi with AwardSource.COMMAND. The outcome comes back
 * to the caller as a translated success or failure message.
 */
package za.co.weldedor.nerolandcore.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.IdentifierArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

import za.co.weldedor.nerolandcore.trophy.AwardSource;
import za.co.weldedor.nerolandcore.trophy.TrophyApi;

/**
 * The {@code /nerolandcore} command, for operators: {@code trophy award <player> <trophy>}.
 */
public final class CoreCommands {
    private CoreCommands() {
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The permission check sits on the root literal, so a source below level 2 can run none of
        // the subcommands. Only the full path with both arguments is executable.
        dispatcher.register(Commands.literal("nerolandcore")
                .requires(source -> source.hasPermission(2))
                .then(Commands.literal("trophy").then(Commands.literal("award")
                        .then(Commands.argument("player", EntityArgument.player())
                                .then(Commands.argument("trophy", IdentifierArgument.id())
                                        .executes(CoreCommands::award))))));
    }

    private static int award(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        // Throws CommandSyntaxException when the selector matches no player or more than one.
        // Brigadier reports that before anything is awarded.
        ServerPlayer player = EntityArgument.getPlayer(context, "player");
        Identifier trophy = IdentifierArgument.getId(context, "trophy");
        CommandSourceStack source = context.getSource();
        // A false result from TrophyApi becomes a failure message and a return value of 0. The
        // caller is not told why the award was refused.
        if (!TrophyApi.award(source.getServer(), player.getUUID(), trophy, AwardSource.COMMAND)) {
            source.sendFailure(Component.translatable("commands.nerolandcore.trophy.award.failed",
                    trophy.toString(), player.getScoreboardName()));
            return 0;
        }
        // The success message is built lazily. The true flag also broadcasts it to other
        // operators.
        source.sendSuccess(() -> Component.translatable("commands.nerolandcore.trophy.award.success",
                trophy.toString(), player.getScoreboardName()), true);
        return 1;
    }
}
