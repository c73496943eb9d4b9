// Stand-in for Minecraft/Forge (not the game): only what the Stalker mod calls.
package net.minecraft.client.sounds;

/** Background music; the stand-in only counts stop requests. */
public final class MusicManager {
    /** How many times stopPlaying was called. */
    public int stopPlayingCalls;

    /** stopPlaying */
    public void m_120186_() {
        stopPlayingCalls++;
    }
}
