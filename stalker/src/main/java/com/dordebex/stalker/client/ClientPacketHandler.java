/*
 * Copies packet contents into the static fields of ClientState, which the client event handlers
 * read. State packets overwrite phase, distance, distance visibility and threat. Effect packets
 * take the larger of the current and incoming duration or intensity, so an overlapping packet
 * never shortens or weakens a running effect. A jumpscare instead resets its own timer and
 * duration so the animation starts over. It also raises the blackout and shake timers to the same
 * length at full shake intensity.
 */
package com.dordebex.stalker.client;

import com.dordebex.stalker.network.packet.EffectPacket;
import com.dordebex.stalker.network.packet.StatePacket;

public final class ClientPacketHandler {
    public static void handleState(StatePacket packet) {
        ClientState.phase = packet.phase();
        ClientState.distance = packet.distance();
        ClientState.showDistance = packet.showDistance();
        ClientState.threat = packet.threat();
    }

    public static void handleEffect(EffectPacket packet) {
        switch (packet.type()) {
            case EffectPacket.SHAKE -> {
                // Worked example: with 20 shake ticks left, a 10-tick packet leaves 20 and a
                // 40-tick packet raises it to 40.
                ClientState.shakeTicks = Math.max(ClientState.shakeTicks, packet.duration());
                ClientState.shakeIntensity = Math.max(ClientState.shakeIntensity, packet.intensity());
            }
            case EffectPacket.DISTORT -> {
                ClientState.distortTicks = Math.max(ClientState.distortTicks, packet.duration());
                ClientState.distortIntensity = Math.max(ClientState.distortIntensity, packet.intensity());
            }
            case EffectPacket.BLACKOUT -> ClientState.blackoutTicks = Math.max(ClientState.blackoutTicks, packet.duration());
            case EffectPacket.JUMPSCARE -> {
                // Setting both values to the same number makes the elapsed time in drawJumpscare
                // start again from 0.
                ClientState.jumpscareTicks = packet.duration();
                ClientState.jumpscareDuration = packet.duration();
                ClientState.blackoutTicks = Math.max(ClientState.blackoutTicks, packet.duration());
                ClientState.shakeTicks = Math.max(ClientState.shakeTicks, packet.duration());
                // Forces the shake to full strength for as long as the jumpscare lasts.
                ClientState.shakeIntensity = 1.0F;
            }
            case EffectPacket.RUN -> ClientState.runTicks = Math.max(ClientState.runTicks, packet.duration());
            case EffectPacket.STOP_MUSIC -> ClientState.stopMusicTicks = Math.max(ClientState.stopMusicTicks, packet.duration());
            // Unknown effect types change nothing.
            default -> {
            }
        }
    }

    private ClientPacketHandler() {
    }
}
