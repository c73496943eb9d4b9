// Stand-in for Minecraft/Forge (not the game): only what the Stalker mod calls.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Walks straight toward its goal, one step a tick at the mob's speed: it climbs one block when its
 * step height allows, drops to the ground, and stops (with horizontalCollision set) with its side against a wall.
 */
public class PathNavigation {
    protected final Mob mob;
    protected final Level level;
    private Entity targetEntity;
    private Vec3 targetPos;
    private double speedModifier;
    private boolean canFloat;

    public PathNavigation(Mob mob, Level level) {
        this.mob = mob;
        this.level = level;
    }

    public boolean m_5624_(Entity entity, double speed) {
        targetEntity = entity;
        targetPos = null;
        speedModifier = speed;
        return true;
    }

    public boolean moveTo(double x, double y, double z, double speed) {
        targetEntity = null;
        targetPos = new Vec3(x, y, z);
        speedModifier = speed;
        return true;
    }

    public boolean m_26571_() {
        return targetEntity == null && targetPos == null;
    }

    public void m_26573_() {
        targetEntity = null;
        targetPos = null;
    }

    public void m_7008_(boolean canFloat) {
        this.canFloat = canFloat;
    }

    public void tick() {
        mob.f_19862_ = false;
        Vec3 goal = targetEntity != null ? targetEntity.m_20182_() : targetPos;
        if (goal == null) return;
        Vec3 delta = goal.m_82546_(mob.m_20182_());
        Vec3 flat = new Vec3(delta.f_82479_, 0.0D, delta.f_82481_);
        double step = mob.m_21051_(Attributes.f_22279_) == null ? 0.25D : mob.m_21051_(Attributes.f_22279_).getValue() * speedModifier;
        if (flat.m_82556_() < 0.25D) {
            if (targetPos != null) targetPos = null;
            return;
        }
        Vec3 dir = flat.m_82541_();
        double length = Math.min(step, Math.sqrt(flat.m_82556_()));
        // The mob's leading side, half its width ahead of its centre, is what meets a block.
        double half = mob.m_20191_().getXsize() / 2.0D;
        double sx = mob.m_20185_() + dir.f_82479_ * half, sz = mob.m_20189_() + dir.f_82481_ * half;
        BlockPos feet = BlockPos.m_274561_(sx + dir.f_82479_ * length, mob.m_20186_(), sz + dir.f_82481_ * length);
        double ny = mob.m_20186_();
        if (level.m_8055_(feet).blocksMotion()) {
            if (mob.maxUpStep() >= 1.0F && !level.m_8055_(feet.m_7494_()).blocksMotion()) {
                ny += 1.0D;
            } else {
                // Moves up to the block and stops with its leading side against the block's face.
                mob.f_19862_ = true;
                length = Math.max(0.0D, Math.min(length, Math.max(face(sx, dir.f_82479_, feet.m_123341_()), face(sz, dir.f_82481_, feet.m_123343_()))));
            }
        }
        mob.setYRot((float) Math.toDegrees(Math.atan2(-dir.f_82479_, dir.f_82481_)));
        mob.setPos(mob.m_20185_() + dir.f_82479_ * length, ny, mob.m_20189_() + dir.f_82481_ * length);
    }

    /** How far the side at p moves along one axis (direction d) before it reaches a face of the block at b. */
    private static double face(double p, double d, int b) {
        return d > 0 ? (b - p) / d : d < 0 ? (b + 1 - p) / d : Double.NEGATIVE_INFINITY;
    }
}
