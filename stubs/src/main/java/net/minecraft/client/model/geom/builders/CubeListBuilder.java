// Stand-in for Minecraft/Forge (not the game): only what the Stalker mod calls.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;

/** Collects boxes; the texture offset and mirror flag apply to the boxes added after them. */
public final class CubeListBuilder {
    private final List<CubeDefinition> cubes = new ArrayList<>();
    private int u;
    private int v;
    private boolean mirror;

    private CubeListBuilder() {
    }

    /** create */
    public static CubeListBuilder m_171558_() {
        return new CubeListBuilder();
    }

    /** texOffs */
    public CubeListBuilder m_171514_(int u, int v) {
        this.u = u;
        this.v = v;
        return this;
    }

    /** mirror() */
    public CubeListBuilder m_171480_() {
        return m_171555_(true);
    }

    /** mirror(boolean) */
    public CubeListBuilder m_171555_(boolean mirror) {
        this.mirror = mirror;
        return this;
    }

    /** addBox */
    public CubeListBuilder m_171481_(float x, float y, float z, float width, float height, float depth) {
        return addBox(x, y, z, width, height, depth, CubeDeformation.f_171458_);
    }

    public CubeListBuilder addBox(float x, float y, float z, float width, float height, float depth,
                                  CubeDeformation deformation) {
        cubes.add(new CubeDefinition(u, v, x, y, z, width, height, depth, deformation.grow, mirror));
        return this;
    }

    List<CubeDefinition> cubes() {
        return List.copyOf(cubes);
    }
}
