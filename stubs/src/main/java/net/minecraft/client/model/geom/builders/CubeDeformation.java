// Stand-in for Minecraft/Forge (not the game): only what the Stalker mod calls.
package net.minecraft.client.model.geom.builders;

/** How much a box grows on every side. */
public final class CubeDeformation {
    /** NONE */
    public static final CubeDeformation f_171458_ = new CubeDeformation(0.0F);

    public final float grow;

    public CubeDeformation(float grow) {
        this.grow = grow;
    }

    public CubeDeformation extend(float more) {
        return new CubeDeformation(grow + more);
    }
}
