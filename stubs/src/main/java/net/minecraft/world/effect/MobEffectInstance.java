// Stand-in for Minecraft/Forge (not the game): only what the Stalker mod calls.
package net.minecraft.world.effect;

public final class MobEffectInstance {
    private final MobEffect effect;
    private int duration;
    private final int amplifier;

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public MobEffect getEffect() {
        return effect;
    }

    /** Counts one tick down; true once it has run out. */
    public boolean tickDown() {
        return --duration <= 0;
    }
}
