// Stand-in for Minecraft/Forge (not the game): only what the Stalker mod calls.
package net.minecraft.client.gui.screens;

/** An open GUI screen; only its presence matters here. */
public class Screen {
}
