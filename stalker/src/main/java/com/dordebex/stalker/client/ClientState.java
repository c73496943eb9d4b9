/*
 * Holds client-side horror effect state in public static fields that other client code sets and
 * reads; tick() counts the effect timers down once per call and reset() clears them.
 */
package com.dordebex.stalker.client;

public final class ClientState {
    public static int phase;
    public static int distance;
    public static boolean showDistance;
    public static float threat;
    public static int shakeTicks;
    public static float shakeIntensity;
    public static int distortTicks;
    public static float distortIntensity;
    public static int blackoutTicks;
    public static int jumpscareTicks;
    public static int jumpscareDuration;
    public static int runTicks;
    public static int stopMusicTicks;
    public static long clientTicks;

    /**
     * Decrements every positive countdown by one. Shake and distort intensities are zeroed only on
     * a call that finds their counter already at zero, so a shakeTicks of 3 keeps its intensity
     * through three calls and clears it on the fourth.
     */
    public static void tick() {
        clientTicks++;
        if (shakeTicks > 0) {
            shakeTicks--;
        } else {
            shakeIntensity = 0.0F;
        }
        if (distortTicks > 0) {
            distortTicks--;
        } else {
            distortIntensity = 0.0F;
        }
        if (blackoutTicks > 0) {
            blackoutTicks--;
        }
        if (jumpscareTicks > 0) {
            jumpscareTicks--;
        }
        if (runTicks > 0) {
            runTicks--;
        }
        if (stopMusicTicks > 0) {
            stopMusicTicks--;
        }
    }

    /**
     * Clears phase, distance, threat and all timers and intensities, but leaves clientTicks and
     * jumpscareDuration unchanged.
     */
    public static void reset() {
        phase = 0;
        distance = 0;
        showDistance = false;
        threat = 0.0F;
        stopMusicTicks = 0;
        runTicks = 0;
        jumpscareTicks = 0;
        blackoutTicks = 0;
        distortTicks = 0;
        shakeTicks = 0;
        distortIntensity = 0.0F;
        shakeIntensity = 0.0F;
    }

    private ClientState() {
    }
}
