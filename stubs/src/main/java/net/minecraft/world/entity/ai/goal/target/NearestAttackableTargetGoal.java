// Stand-in for Minecraft/Forge (not the game): only what the Stalker mod calls.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.function.Predicate;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;

/** Every randomInterval ticks on average, targets the nearest living entity of a type that passes the checks. */
public class NearestAttackableTargetGoal<T extends LivingEntity> extends Goal {
    private final Mob mob;
    private final Class<T> targetType;
    private final int randomInterval;
    private final boolean mustSee;
    private final Predicate<LivingEntity> selector;

    /**
     * mustReach is ignored; Minecraft uses it to require a path to the candidate.
     */
    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee, boolean mustReach,
                                       Predicate<LivingEntity> selector) {
        this.mob = mob;
        this.targetType = targetType;
        this.randomInterval = randomInterval;
        this.mustSee = mustSee;
        this.selector = selector;
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    private double range() {
        return mob.m_21051_(Attributes.f_22277_) == null ? 16.0D : mob.m_21051_(Attributes.f_22277_).getValue();
    }

    private boolean valid(LivingEntity candidate) {
        return candidate != mob && candidate.m_6084_() && (selector == null || selector.test(candidate))
                && mob.m_6779_(candidate) && (!mustSee || mob.m_21574_().m_148306_(candidate));
    }

    @Override
    public boolean m_8036_() {
        if (randomInterval > 0 && mob.m_217043_().m_188503_(randomInterval) != 0) return false;
        return mob.m_9236_().m_6443_(targetType, mob.m_20191_().m_82377_(range(), 4.0D, range()), this::valid).stream()
                .min(Comparator.comparingDouble(mob::m_20280_)).map(target -> {
                    mob.m_6710_(target);
                    return true;
                }).orElse(false);
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = mob.m_5448_();
        // Keeps the target even when unseen, unlike Minecraft, which drops a target that mustSee
        // needs after it stays out of sight for a while.
        return target != null && target.m_6084_() && mob.m_6779_(target) && mob.m_20280_(target) <= range() * range();
    }

    @Override
    public void m_8041_() {
        mob.m_6710_(null);
    }
}
