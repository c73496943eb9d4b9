// Stand-in for Minecraft/Forge (not the game): only what the Stalker mod calls.
package net.minecraft.world.level.storage.loot.providers.number;

/** Always the same number. */
public record ConstantValue(float value) implements NumberProvider {
    /** exactly */
    public static ConstantValue m_165692_(float value) {
        return new ConstantValue(value);
    }
}
