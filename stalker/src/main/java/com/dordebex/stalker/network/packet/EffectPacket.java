/*
 * Carries one effect request from server to client as a type code, a duration and an intensity;
 * encode and decode move the three fields through the buffer, and handle passes the decoded record
 * to the client handler.
 */
package com.dordebex.stalker.network.packet;

import com.dordebex.stalker.client.ClientPacketHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public record EffectPacket(int type, int duration, float intensity) {
    /**
     * Type codes start at 1; what each one triggers is decided by the client handler.
     */
    public static final int SHAKE = 1;
    public static final int DISTORT = 2;
    public static final int BLACKOUT = 3;
    public static final int JUMPSCARE = 4;
    public static final int RUN = 5;
    public static final int STOP_MUSIC = 6;

    public static void encode(EffectPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130130_(packet.type);
        buffer.m_130130_(packet.duration);
        buffer.writeFloat(packet.intensity);
    }

    public static EffectPacket decode(FriendlyByteBuf buffer) {
        return new EffectPacket(buffer.m_130242_(), buffer.m_130242_(), buffer.readFloat());
    }

    public static void handle(EffectPacket packet, Supplier<NetworkEvent.Context> context) {
        // The work is queued for the main thread, and DistExecutor runs the client handler only on
        // the client distribution, so a dedicated server never touches client classes; the packet
        // is marked handled either way.
        context.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientPacketHandler.handleEffect(packet)));
        context.get().setPacketHandled(true);
    }
}
