// Stand-in for Minecraft/Forge (not the game): only what the Stalker mod calls.
package net.minecraft.client.gui;

/** The text renderer; the stand-in measures nothing. */
public class Font {
}
