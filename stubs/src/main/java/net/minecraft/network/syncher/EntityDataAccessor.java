// Stand-in for Minecraft/Forge (not the game): only what the Stalker mod calls.
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id, EntityDataSerializer<T> serializer) {
}
