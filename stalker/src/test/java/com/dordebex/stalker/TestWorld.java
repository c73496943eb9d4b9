package com.dordebex.stalker;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/**
 * A fresh stand-in world for one test: the mod loaded by the stand-in host (once per JVM), the
 * config read from a new game folder, the server started and one player logged in.
 */
public final class TestWorld {
    public final Path gameDir;
    public final MinecraftServer server;
    public final ServerLevel level;
    public final ServerPlayer player;

    private TestWorld(Path gameDir, String config) throws IOException {
        this.gameDir = gameDir;
        if (config != null) {
            Files.createDirectories(gameDir.resolve("config"));
            Files.writeString(gameDir.resolve("config/stalker-common.toml"), config);
        }
        this.server = Main.startServer(gameDir);
        this.level = server.overworld();
        this.player = server.login("Tester");
    }

    public static TestWorld create() throws IOException {
        return new TestWorld(Files.createTempDirectory("stalker-test"), null);
    }

    /** A world whose stalker-common.toml starts with the given TOML text. */
    public static TestWorld withConfig(String toml) throws IOException {
        return new TestWorld(Files.createTempDirectory("stalker-test"), toml);
    }

    /** Runs whole server ticks (and the client tick after each), as the host does. */
    public void tick(int times) {
        for (int i = 0; i < times; i++) {
            server.tick();
            Main.clientTick();
        }
    }

    /** Types a command as the player; returns the command's result (0 when it failed). */
    public int command(String line) {
        return server.getCommands().performPrefixedCommand(CommandSourceStack.of(player), line);
    }

    /** The text of the last message the player was sent. */
    public String lastMessage() {
        return player.getMessages().get(player.getMessages().size() - 1).text().getString();
    }
}
