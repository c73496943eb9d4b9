// Stand-in for Minecraft/Forge (not the game): only what the Stalker mod calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.PathfinderMob;

/** Outside a village, now and then heads back toward the restriction centre. */
public class MoveBackToVillageGoal extends Goal {
    private final PathfinderMob mob;
    private final double speedModifier;

    public MoveBackToVillageGoal(PathfinderMob mob, double speedModifier, boolean checkNoActionTime) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        return mob.m_9236_() instanceof ServerLevel level && !level.m_8802_(mob.m_20183_())
                && mob.getRestrictRadius() > 0 && mob.m_217043_().m_188503_(10) == 0;
    }

    @Override
    public boolean m_8045_() {
        return !mob.m_21573_().m_26571_();
    }

    @Override
    public void start() {
        mob.m_21573_().moveTo(mob.getRestrictCenter().m_123341_() + 0.5D, mob.getRestrictCenter().m_123342_(),
                mob.getRestrictCenter().m_123343_() + 0.5D, speedModifier);
    }
}
