/*
 * Sets up one Forge channel and sends messages over it to single players. init registers
 * StatePacket and EffectPacket, and sync and effect wrap their arguments in those records and send
 * each only to the given player, so init must run before either sender.
 */
package com.dordebex.stalker.network;

import com.dordebex.stalker.network.packet.EffectPacket;
import com.dordebex.stalker.network.packet.StatePacket;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class StalkerNetwork {
    /**
     * Both sides accept only an exactly equal version string, so a peer built with a different
     * value here refuses the channel.
     */
    private static final String PROTOCOL = "1";
    public static final SimpleChannel CHANNEL = NetworkRegistry.ChannelBuilder
        .named(new ResourceLocation("stalker", "main"))
        .networkProtocolVersion(() -> PROTOCOL)
        .clientAcceptedVersions(PROTOCOL::equals)
        .serverAcceptedVersions(PROTOCOL::equals)
        .simpleChannel();

    private static int nextId;

    private StalkerNetwork() {
    }

    public static void init() {
        // Ids follow call order, StatePacket 0 then EffectPacket 1, so both sides must register in
        // this same sequence; a second init call would hand out 2 and 3.
        CHANNEL.messageBuilder(StatePacket.class, nextId++)
            .encoder(StatePacket::encode)
            .decoder(StatePacket::decode)
            .consumerMainThread(StatePacket::handle)
            .add();
        CHANNEL.messageBuilder(EffectPacket.class, nextId++)
            .encoder(EffectPacket::encode)
            .decoder(EffectPacket::decode)
            .consumerMainThread(EffectPacket::handle)
            .add();
    }

    public static void sync(ServerPlayer player, int phase, int distance, boolean showDistance, float threat) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new StatePacket(phase, distance, showDistance, threat));
    }

    public static void effect(ServerPlayer player, int type, int duration, float intensity) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new EffectPacket(type, duration, intensity));
    }
}
