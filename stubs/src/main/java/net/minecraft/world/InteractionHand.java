// Stand-in for Minecraft/Forge (not the game): only what the Stalker mod calls.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND, OFF_HAND
}
