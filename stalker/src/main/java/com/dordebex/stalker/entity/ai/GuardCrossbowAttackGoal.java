/*
 * Runs a crossbow attack cycle for a VillageGuardEntity against its current target, stepping
 * through the CrossbowState values UNCHARGED, CHARGING, CHARGED and READY. m_8036_ requires a
 * living target and a held crossbow, and m_8045_ keeps both of those requirements while loosening
 * the rest of the check. Each m_8037_ call updates the seeTime visibility streak, chooses between
 * pathing toward the target and standing still, and then advances the state machine. attackDelay
 * links movement and firing, because the guard stands still while it is above zero. m_8041_ clears
 * the target and resets the cycle to UNCHARGED.
 */
package com.dordebex.stalker.entity.ai;

import com.dordebex.stalker.entity.VillageGuardEntity;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;

public final class GuardCrossbowAttackGoal extends Goal {
    private final VillageGuardEntity guard;
    private final double speedModifier;
    private final float attackRadiusSqr;
    /**
     * Current step of the cycle. Firing returns it to UNCHARGED, and so does m_8041_.
     */
    private CrossbowState state = CrossbowState.UNCHARGED;
    /**
     * Signed streak: a positive value counts consecutive ticks with the target in sight, and a
     * negative value counts consecutive ticks without it.
     */
    private int seeTime;
    /**
     * Ticks left before a charged crossbow becomes READY. It is only decremented in the CHARGED
     * step.
     */
    private int attackDelay;
    /**
     * Countdown to the next path request, so a new path is not requested on every tick.
     */
    private int updatePathDelay;

    public GuardCrossbowAttackGoal(VillageGuardEntity guard, double speedModifier, float attackRadius) {
        this.guard = guard;
        this.speedModifier = speedModifier;
        // Squared once here so that m_8037_ can compare the m_20280_ value against it directly.
        this.attackRadiusSqr = attackRadius * attackRadius;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return validTarget() && holdingCrossbow();
    }

    @Override
    public boolean m_8045_() {
        return validTarget() && (m_8036_() || !guard.m_21573_().m_26571_()) && holdingCrossbow();
    }

    @Override
    public void m_8041_() {
        guard.m_21561_(false);
        guard.m_6710_(null);
        seeTime = 0;
        // If the guard is still using an item when the goal ends, that use is ended and m_40884_
        // is called with false on the item in use. This matches the UNCHARGED state set below.
        if (guard.m_6117_()) {
            guard.m_5810_();
            guard.m_6136_(false);
            CrossbowItem.m_40884_(guard.m_21211_(), false);
        }
        state = CrossbowState.UNCHARGED;
    }

    @Override
    public boolean m_183429_() {
        // Returning true runs m_8037_ on every tick, which the tick counters seeTime, attackDelay
        // and updatePathDelay depend on.
        return true;
    }

    @Override
    public void m_8037_() {
        LivingEntity target = guard.m_5448_();
        if (target == null) {
            return;
        }

        boolean canSee = guard.m_21574_().m_148306_(target);
        boolean hadSeen = seeTime > 0;
        // A change in visibility restarts the streak. For example, seeTime 3 followed by losing
        // sight gives 0 here and then -1 after the step below.
        if (canSee != hadSeen) {
            seeTime = 0;
        }
        seeTime += canSee ? 1 : -1;

        double distance = guard.m_20280_(target);
        // The guard keeps closing in while it is beyond the radius or until it has seen the target
        // for 5 ticks in a row. It never moves while attackDelay is above zero, so it stands still
        // for the whole CHARGED wait.
        boolean shouldMove = (distance > attackRadiusSqr || seeTime < 5) && attackDelay == 0;
        if (shouldMove) {
            if (--updatePathDelay <= 0) {
                guard.m_21573_().m_5624_(target,
                        state == CrossbowState.UNCHARGED ? speedModifier : speedModifier * 0.5D);
                updatePathDelay = 20 + guard.m_217043_().m_188503_(21);
            }
        } else {
            updatePathDelay = 0;
            guard.m_21573_().m_26573_();
        }

        guard.m_21563_().m_24960_(target, 30.0F, 30.0F);

        switch (state) {
            case UNCHARGED -> {
                // Charging starts only once the guard has stopped moving.
                if (!shouldMove) {
                    guard.m_6672_(ProjectileUtil.getWeaponHoldingHand(guard,
                            item -> item instanceof CrossbowItem));
                    state = CrossbowState.CHARGING;
                    guard.m_6136_(true);
                }
            }
            case CHARGING -> {
                // If the item use was interrupted elsewhere, the goal falls back to UNCHARGED and
                // skips the rest of this tick.
                if (!guard.m_6117_()) {
                    state = CrossbowState.UNCHARGED;
                    guard.m_6136_(false);
                    return;
                }

                ItemStack crossbow = guard.m_21211_();
                // Charging completes when the use duration reaches the crossbow's required charge
                // time. attackDelay is then set to 16 plus a random value.
                if (guard.m_21252_() >= CrossbowItem.m_40939_(crossbow)) {
                    guard.m_21253_();
                    state = CrossbowState.CHARGED;
                    attackDelay = 16 + guard.m_217043_().m_188503_(18);
                    guard.m_6136_(false);
                }
            }
            case CHARGED -> {
                attackDelay--;
                if (attackDelay <= 0) {
                    state = CrossbowState.READY;
                }
            }
            case READY -> {
                // Firing waits for line of sight. The crossbow in the hand found through
                // ProjectileUtil is then marked uncharged, and the cycle restarts.
                if (canSee) {
                    guard.m_6504_(target, 1.0F);
                    ItemStack crossbow = guard.m_21120_(ProjectileUtil.getWeaponHoldingHand(guard,
                            item -> item instanceof CrossbowItem));
                    CrossbowItem.m_40884_(crossbow, false);
                    state = CrossbowState.UNCHARGED;
                }
            }
        }
    }

    private boolean validTarget() {
        return guard.m_5448_() != null && guard.m_5448_().m_6084_();
    }

    private boolean holdingCrossbow() {
        return guard.m_21093_(stack -> stack.m_41720_() instanceof CrossbowItem);
    }

    private enum CrossbowState {
        UNCHARGED, CHARGING, CHARGED, READY
    }
}
