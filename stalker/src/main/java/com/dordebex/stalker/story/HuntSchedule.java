/*
 * Keeps one player's hunt timing in a CompoundTag under fixed keys. observeNight sets up each new
 * night, canStart checks cooldown, protection, pause and nightly quota, start counts an attack and
 * sets the next cooldown, and onDeath pushes the protection and pause times forward.
 */
package com.dordebex.stalker.story;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;

/**
 * Tracks hunt timing in saved NBT: when each night opens, attack cooldowns and post-death pauses.
 */
final class HuntSchedule {
    static final int NO_NIGHT = -1;
    static final long RESPAWN_GRACE = 1800L;
    static final long POST_DEATH_PAUSE = 3600L;
    private static final int MIN_COOLDOWN = 180, MAX_COOLDOWN = 300;

    static void observeNight(CompoundTag data, long absoluteDay, int dayTime, RandomSource random) {
        // Stops when the day is negative, or when HuntNight already exists and this day is not
        // later, so repeat calls on one night change nothing.
        if (absoluteDay < 0 || (data.m_128441_("HuntNight") && absoluteDay <= data.m_128454_("HuntNight"))) return;
        int experienced = Math.min(12, data.m_128451_("NightsExperienced") + 1);
        data.m_128405_("NightsExperienced", experienced);
        data.m_128356_("HuntNight", absoluteDay);
        data.m_128405_("MajorAttacksTonight", 0);
        // Example: at the cap of 12, entrance is 500-288=212, raised to 220, and waiting is
        // 2200-1140=1060.
        int entrance = 500 - experienced * 24;
        int waiting = 2200 - experienced * 95;
        data.m_128405_("NightOpensAt", dayTime + Math.max(220, entrance) + random.m_188503_(Math.max(800, waiting)));
    }

    static boolean canStart(CompoundTag data, long gameTime, long absoluteDay, int maxTonight) {
        return gameTime >= data.m_128454_("NextMajorAttack")
                && gameTime >= data.m_128454_("ProtectedUntil")
                && gameTime >= data.m_128454_("HuntPausedUntil")
                && (absoluteDay < 0 || (absoluteDay == data.m_128454_("HuntNight")
                && data.m_128451_("MajorAttacksTonight") < maxTonight));
    }

    static void start(CompoundTag data, long gameTime, long absoluteDay, RandomSource random) {
        if (absoluteDay >= 0) data.m_128405_("MajorAttacksTonight", data.m_128451_("MajorAttacksTonight") + 1);
        // The bound passed is 300-180+1=121; the sum is multiplied by 20.
        data.m_128356_("NextMajorAttack", gameTime + (MIN_COOLDOWN + random.m_188503_(MAX_COOLDOWN - MIN_COOLDOWN + 1)) * 20L);
    }

    static void onDeath(CompoundTag data, long gameTime, boolean killedByStalker) {
        data.m_128356_("ProtectedUntil", gameTime + RESPAWN_GRACE);
        // ProtectedUntil is set on every death; HuntPausedUntil only for stalker kills.
        if (killedByStalker) data.m_128356_("HuntPausedUntil", gameTime + POST_DEATH_PAUSE);
    }

    private HuntSchedule() { }
}
