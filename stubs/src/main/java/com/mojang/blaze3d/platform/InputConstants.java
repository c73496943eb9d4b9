// Stand-in for Minecraft/Forge (not the game): only what the Stalker mod calls.
package com.mojang.blaze3d.platform;

/** Key input constants. */
public final class InputConstants {
    /** The kind of input a key code names. */
    public enum Type {
        KEYSYM
    }

    private InputConstants() {
    }
}
