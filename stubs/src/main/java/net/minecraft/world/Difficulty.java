// Stand-in for Minecraft/Forge (not the game): only what the Stalker mod calls.
package net.minecraft.world;

public enum Difficulty {
    PEACEFUL, EASY, NORMAL, HARD
}
