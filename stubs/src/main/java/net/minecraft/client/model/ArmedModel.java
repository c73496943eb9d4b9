// Stand-in for Minecraft/Forge (not the game): only what the Stalker mod calls.
package net.minecraft.client.model;

/** A model with arms that can hold items. */
public interface ArmedModel {
}
