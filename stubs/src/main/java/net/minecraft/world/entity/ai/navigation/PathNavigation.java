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
 * step height allows, drops to the ground, and stops (with horizontalCollision set) at a wall.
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
        Vec3 move = flat.m_82541_().m_82490_(Math.min(step, Math.sqrt(flat.m_82556_())));
        double nx = mob.m_20185_() + move.f_82479_, nz = mob.m_20189_() + move.f_82481_;
        BlockPos feet = BlockPos.m_274561_(nx, mob.m_20186_(), nz);
        double ny = mob.m_20186_();
        if (level.m_8055_(feet).blocksMotion()) {
            if (mob.maxUpStep() >= 1.0F && !level.m_8055_(feet.m_7494_()).blocksMotion()) {
                ny += 1.0D;
            } else {
                mob.f_19862_ = true;
                return;
            }
        }
        mob.setYRot((float) Math.toDegrees(Math.atan2(-move.f_82479_, move.f_82481_)));
        mob.setPos(nx, ny, nz);
    }
}
