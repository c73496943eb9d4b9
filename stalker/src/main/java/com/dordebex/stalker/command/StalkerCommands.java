/*
 * Registers the /stalker command tree and /infinitebattery. Each branch resolves the executing
 * player and hands it to a StalkerDirector method before sending feedback to the command source.
 * Only status is open to every source; test, reset and infinitebattery require permission level 2.
 */
package com.dordebex.stalker.command;

import com.dordebex.stalker.story.StalkerDirector;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public final class StalkerCommands {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("stalker")
                .then(Commands.m_82127_("status")
                        .executes(context -> {
                            // The player is resolved up front, so a non-player source fails here
                            // with a command error. The status text itself is built inside the
                            // feedback supplier.
                            ServerPlayer player = context.getSource().m_81375_();
                            context.getSource().m_288197_(() -> StalkerDirector.status(player), false);
                            return 1;
                        }))
                .then(Commands.m_82127_("test")
                        .requires(source -> source.m_6761_(2))
                        .then(Commands.m_82127_("encounter")
                                .executes(context -> run(context.getSource(), "Rare encounter forced.", StalkerDirector::commandEncounter)))
                        .then(Commands.m_82127_("countdown")
                                .executes(context -> run(context.getSource(), "House countdown forced.", StalkerDirector::commandCountdown)))
                        .then(Commands.m_82127_("chase")
                                .executes(context -> run(context.getSource(), "Chase forced.", StalkerDirector::commandChase)))
                        .then(Commands.m_82127_("night")
                                .executes(context -> run(context.getSource(), "Night hunt forced.", StalkerDirector::commandNightHunt)))
                        .then(Commands.m_82127_("music")
                                .executes(context -> run(context.getSource(), "Horror music forced.", StalkerDirector::commandMusic))))
                .then(Commands.m_82127_("reset")
                        .requires(source -> source.m_6761_(2))
                        .executes(context -> run(context.getSource(), "Stalker story reset.", StalkerDirector::reset))));

        dispatcher.register(Commands.m_82127_("infinitebattery")
                .requires(source -> source.m_6761_(2))
                .executes(context -> {
                    // The returned flag picks the feedback key: true reports the battery as newly
                    // enabled and false as already enabled. Both messages are shown in green.
                    boolean enabled = StalkerDirector.enableInfiniteBattery(context.getSource().m_81375_());
                    context.getSource().m_288197_(
                            () -> Component.m_237115_(enabled
                                            ? "message.stalker.infinite_battery_enabled"
                                            : "message.stalker.infinite_battery_already_enabled")
                                    .m_130940_(ChatFormatting.GREEN),
                            false);
                    return 1;
                }));
    }

    /**
     * Shared executor for the test and reset branches: it resolves the player, runs the action,
     * then sends the fixed message in gray, and returns 1 as the success count.
     */
    private static int run(CommandSourceStack source, String message, Consumer<ServerPlayer> action)
            throws CommandSyntaxException {
        // The action runs before feedback, so if resolving the player throws, neither the action
        // nor the message happens.
        action.accept(source.m_81375_());
        source.m_288197_(() -> Component.m_237113_(message).m_130940_(ChatFormatting.GRAY), false);
        return 1;
    }

    private StalkerCommands() {
    }
}
