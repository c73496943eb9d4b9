// Stand-in for Minecraft/Forge (not the game): only what the Stalker mod calls.
package net.minecraft.core;

public interface Position {
    double x();

    double y();

    double z();
}
