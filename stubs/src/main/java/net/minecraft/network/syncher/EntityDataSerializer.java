// Stand-in for Minecraft/Forge (not the game): only what the Stalker mod calls.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
}
