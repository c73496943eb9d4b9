// Stand-in for Minecraft/Forge (not the game): only what the Stalker mod calls.
package com.mojang.blaze3d.vertex;

/** Where vertices go; nothing is drawn in the stand-in. */
public interface VertexConsumer {
}
