// Stand-in for Minecraft/Forge (not the game): only what the Stalker mod calls.
package com.mojang.blaze3d.shaders;

public enum FogShape {
    SPHERE,
    CYLINDER
}
