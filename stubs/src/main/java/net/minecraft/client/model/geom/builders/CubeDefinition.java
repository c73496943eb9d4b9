// Stand-in for Minecraft/Forge (not the game): only what the Stalker mod calls.
package net.minecraft.client.model.geom.builders;

/** One box: texture offset, corner, size, growth on every side, and whether it is mirrored. */
public record CubeDefinition(int u, int v, float x, float y, float z, float width, float height, float depth,
                             float grow, boolean mirror) {
}
