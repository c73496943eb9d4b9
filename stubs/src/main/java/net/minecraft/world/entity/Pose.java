// Stand-in for Minecraft/Forge (not the game): only what the Stalker mod calls.
package net.minecraft.world.entity;

public enum Pose {
    STANDING, SLEEPING, CROUCHING
}
