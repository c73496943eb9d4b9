// Stand-in for Minecraft/Forge (not the game): only what the Stalker mod calls.
package net.minecraft.world.effect;

public final class MobEffects {
    public static final MobEffect f_19597_ = new MobEffect("slowness");
    public static final MobEffect f_19610_ = new MobEffect("blindness");
    public static final MobEffect f_216964_ = new MobEffect("darkness");

    private MobEffects() {
    }
}
