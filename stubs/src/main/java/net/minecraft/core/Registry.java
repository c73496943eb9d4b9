// Stand-in for Minecraft/Forge (not the game): only what the Stalker mod calls.
package net.minecraft.core;

/** Marker for registry keys; the registries themselves are ForgeRegistry objects. */
public interface Registry<T> {
}
