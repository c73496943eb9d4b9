// Stand-in for Minecraft/Forge (not the game): only what the Stalker mod calls.
package net.minecraft.world.level.storage.loot.providers.number;

/** A number used by loot tables, such as a pool's rolls. */
public interface NumberProvider {
}
