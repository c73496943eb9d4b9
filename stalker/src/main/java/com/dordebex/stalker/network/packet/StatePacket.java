/*
 * Carries the phase, distance, distance visibility flag and threat level to one client, with
 * encode and decode keeping field order in step and handle forwarding the record to the client
 * handler.
 */
package com.dordebex.stalker.network.packet;

import com.dordebex.stalker.client.ClientPacketHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public record StatePacket(int phase, int distance, boolean showDistance, float threat) {
    public static void encode(StatePacket packet, FriendlyByteBuf buffer) {
        buffer.m_130130_(packet.phase);
        buffer.m_130130_(packet.distance);
        buffer.writeBoolean(packet.showDistance);
        buffer.writeFloat(packet.threat);
    }

    /**
     * Java evaluates arguments left to right, so the fields are read in the order encode wrote
     * them; reordering either method breaks decoding.
     */
    public static StatePacket decode(FriendlyByteBuf buffer) {
        return new StatePacket(buffer.m_130242_(), buffer.m_130242_(), buffer.readBoolean(), buffer.readFloat());
    }

    public static void handle(StatePacket packet, Supplier<NetworkEvent.Context> context) {
        context.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientPacketHandler.handleState(packet)));
        context.get().setPacketHandled(true);
    }
}
