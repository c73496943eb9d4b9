// Stand-in for Minecraft/Forge (not the game): only what the Stalker mod calls.
package net.minecraft.world.entity.ai.attributes;

public record Attribute(String id, double defaultValue) {
}
