// Stand-in for Minecraft/Forge (not the game): only what the Stalker mod calls.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Runs goals by priority: a goal that can be used starts when each of its flags is free or held by
 * a goal of a larger priority number, which is then stopped; running goals stop when they can't go on.
 */
public final class GoalSelector {
    public static final class WrappedGoal {
        private final int priority;
        private final Goal goal;
        private boolean running;

        WrappedGoal(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }

    }

    private final List<WrappedGoal> goals = new ArrayList<>();
    private final Map<Goal.Flag, WrappedGoal> locks = new EnumMap<>(Goal.Flag.class);

    public void m_25352_(int priority, Goal goal) {
        goals.add(new WrappedGoal(priority, goal));
    }

    private void stop(WrappedGoal wrapped) {
        wrapped.running = false;
        wrapped.goal.m_8041_();
        locks.values().removeIf(holder -> holder == wrapped);
    }

    public void tick() {
        for (WrappedGoal wrapped : goals) {
            if (wrapped.running && !wrapped.goal.m_8045_()) stop(wrapped);
        }
        for (WrappedGoal wrapped : goals) {
            if (wrapped.running || !free(wrapped) || !wrapped.goal.m_8036_()) continue;
            for (Goal.Flag flag : wrapped.goal.getFlags()) {
                WrappedGoal holder = locks.get(flag);
                if (holder != null) stop(holder);
                locks.put(flag, wrapped);
            }
            wrapped.running = true;
            wrapped.goal.start();
        }
        for (WrappedGoal wrapped : goals) {
            if (wrapped.running) wrapped.goal.m_8037_();
        }
    }

    private boolean free(WrappedGoal wrapped) {
        for (Goal.Flag flag : wrapped.goal.getFlags()) {
            WrappedGoal holder = locks.get(flag);
            if (holder != null && holder.priority <= wrapped.priority) return false;
        }
        return true;
    }
}
