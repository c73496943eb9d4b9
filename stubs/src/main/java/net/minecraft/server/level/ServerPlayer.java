// Stand-in for Minecraft/Forge (not the game): only what the Stalker mod calls.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;

/** A logged-in player; what it is sent (messages and sounds) is kept so it can be shown and read. */
public class ServerPlayer extends Player {
    public record Message(Component text, boolean actionBar) {
    }

    public record HeardSound(SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    private final MinecraftServer server;
    private final String name;
    private final List<Message> messages = new ArrayList<>();
    private final List<HeardSound> sounds = new ArrayList<>();
    private boolean spectator;
    /**
     * Starts at 4 and changes only through setPermissionLevel here; in the game it comes from the
     * server's operator list.
     */
    private int permissionLevel = 4;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level);
        this.server = server;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public MinecraftServer m_20194_() {
        return server;
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }

    public void m_8999_(ServerLevel level, double x, double y, double z, float yaw, float pitch) {
        if (level != m_9236_()) {
            m_9236_().removeEntity(this);
            level.m_7967_(this);
        }
        m_7678_(x, y, z, yaw, pitch);
    }

    @Override
    public boolean m_5833_() {
        return spectator;
    }

    public void setSpectator(boolean spectator) {
        this.spectator = spectator;
    }

    public int getPermissionLevel() {
        return permissionLevel;
    }

    public void setPermissionLevel(int permissionLevel) {
        this.permissionLevel = permissionLevel;
    }

    /**
     * Records the message instead of sending a packet to a client, so Main can print it later.
     */
    @Override
    public void m_213846_(Component message) {
        messages.add(new Message(message, false));
    }

    @Override
    public void m_5661_(Component message, boolean actionBar) {
        messages.add(new Message(message, actionBar));
    }

    @Override
    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new HeardSound(sound, source, volume, pitch));
    }

    public List<Message> getMessages() {
        return messages;
    }

    public List<HeardSound> getHeardSounds() {
        return sounds;
    }
}
