// Stand-in for Minecraft/Forge (not the game): only what the Stalker mod calls.
package net.minecraft.world.level.material;

public final class FluidState {
    /**
     * Only three fixed states here; the game has many per fluid.
     */
    public static final FluidState EMPTY = new FluidState(true, false);
    public static final FluidState WATER_SOURCE = new FluidState(false, true);
    public static final FluidState WATER_FLOWING = new FluidState(false, false);
    private final boolean empty;
    private final boolean source;

    private FluidState(boolean empty, boolean source) {
        this.empty = empty;
        this.source = source;
    }

    public boolean isEmpty() {
        return empty;
    }

    public boolean m_76170_() {
        return source;
    }
}
