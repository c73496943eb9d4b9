// Stand-in for Minecraft/Forge (not the game): only what the Stalker mod calls.
package net.minecraft.client.renderer;

/** Draws held items; nothing is drawn in the stand-in. */
public final class ItemInHandRenderer {
}
