// Stand-in for Minecraft/Forge (not the game): only what the Stalker mod calls.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * A stack of transforms. The stand-in keeps only translation and scale (no rotation), enough to
 * read back where and how large something was drawn.
 */
public final class PoseStack {
    /** A point p maps to (t + s * p) on each axis. */
    public record Pose(float tx, float ty, float tz, float sx, float sy, float sz) {
        public static final Pose IDENTITY = new Pose(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
    }

    private final Deque<Pose> stack = new ArrayDeque<>();

    public PoseStack() {
        stack.push(Pose.IDENTITY);
    }

    /** pushPose */
    public void m_85836_() {
        stack.push(stack.peek());
    }

    /** popPose; popping the base pose is a caller error. */
    public void m_85849_() {
        if (stack.size() <= 1) {
            throw new IllegalStateException("popPose without a matching pushPose");
        }
        stack.pop();
    }

    /** scale */
    public void m_85841_(float x, float y, float z) {
        Pose p = stack.pop();
        stack.push(new Pose(p.tx, p.ty, p.tz, p.sx * x, p.sy * y, p.sz * z));
    }

    /** translate, in the current (scaled) space */
    public void m_252880_(float x, float y, float z) {
        Pose p = stack.pop();
        stack.push(new Pose(p.tx + p.sx * x, p.ty + p.sy * y, p.tz + p.sz * z, p.sx, p.sy, p.sz));
    }

    public Pose last() {
        return stack.peek();
    }

    /** 1 when every push has been popped. */
    public int depth() {
        return stack.size();
    }
}
