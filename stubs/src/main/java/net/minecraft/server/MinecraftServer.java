// Stand-in for Minecraft/Forge (not the game): only what the Stalker mod calls.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.commands.Commands;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartedEvent;

/** The integrated server: the overworld and the nether, the players, the rules and the commands. */
public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final GameRules gameRules = new GameRules();
    private final PlayerList playerList = new PlayerList();
    private final Commands commands = new Commands();
    private Difficulty difficulty = Difficulty.NORMAL;

    public MinecraftServer() {
        levels.put(Level.f_46428_, new ServerLevel(this, Level.f_46428_));
        levels.put(Level.NETHER, new ServerLevel(this, Level.NETHER));
    }

    /** Registers the commands and announces the start, as the game does once the worlds exist. */
    public MinecraftServer start() {
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(this));
        return this;
    }

    public Iterable<ServerLevel> m_129785_() {
        return levels.values();
    }

    public ServerLevel m_129880_(ResourceKey<Level> key) {
        return levels.get(key);
    }

    public ServerLevel overworld() {
        return levels.get(Level.f_46428_);
    }

    public GameRules m_129900_() {
        return gameRules;
    }

    public Difficulty getDifficulty() {
        return difficulty;
    }

    /** Host-only: the game sets it from server.properties or the difficulty command. */
    public void setDifficulty(Difficulty difficulty) {
        this.difficulty = difficulty;
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    public Commands getCommands() {
        return commands;
    }

    /** A player joins on the surface at the world spawn. */
    public ServerPlayer login(String name) {
        ServerLevel level = overworld();
        ServerPlayer player = new ServerPlayer(this, level, name);
        player.m_7678_(0.5D, level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, 0, 0), 0.5D, 0.0F, 0.0F);
        level.m_7967_(player);
        playerList.m_11314_().add(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /** A dead player comes back at the spawn as a new entity; Forge's Clone event hands over its data. */
    public ServerPlayer respawn(ServerPlayer old) {
        ServerLevel level = overworld();
        ServerPlayer player = new ServerPlayer(this, level, old.getName());
        player.setPermissionLevel(old.getPermissionLevel());
        player.setUUID(old.m_20148_());
        player.m_7678_(0.5D, level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, 0, 0), 0.5D, 0.0F, 0.0F);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old, true));
        old.m_9236_().removeEntity(old);
        level.m_7967_(player);
        playerList.m_11314_().set(playerList.m_11314_().indexOf(old), player);
        return player;
    }

    /** One server tick: START, each level (block ticks, entities), each player, END. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        for (ServerLevel level : levels.values()) level.tick();
        for (ServerPlayer player : new ArrayList<>(playerList.m_11314_())) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
            player.m_8119_();
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        }
        List<ServerPlayer> dead = playerList.m_11314_().stream().filter(p -> !p.m_6084_()).toList();
        dead.forEach(this::respawn);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }
}
