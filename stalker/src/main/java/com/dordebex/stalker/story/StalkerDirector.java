/*
 * Runs a per-player horror storyline on the server as a phase machine: STALKING with timed
 * encounters, a COUNTDOWN in which a distance value falls to 5, a short JUMPSCARE, a timed CHASE,
 * and a once-per-day NIGHT_HUNT. Each tick reads the player's story compound, advances PlayTicks,
 * makes sure the bound StalkerEntity exists, runs the handler for the current phase and writes the
 * compound back. Scheduled times such as NextEncounter, RevealUntil and ChaseEndsAt are all
 * counted in PlayTicks, not in world time. Entity moves go through placeAt, which keeps a record
 * of one force-loaded chunk near the entity. The begin, start and finish helpers switch phases,
 * and sync pushes phase, distance and intensity to the client.
 */
package com.dordebex.stalker.story;

import com.dordebex.stalker.StalkerConfig;
import com.dordebex.stalker.entity.StalkerEntity;
import com.dordebex.stalker.network.StalkerNetwork;
import com.dordebex.stalker.network.packet.EffectPacket;
import com.dordebex.stalker.registry.ModEntities;
import com.dordebex.stalker.registry.ModItems;
import com.dordebex.stalker.registry.ModSounds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class StalkerDirector {
    /**
     * Values stored under "Phase". Any other value, including a missing key read as 0, is turned
     * back into STALKING by the default branch of tick.
     */
    public static final int STALKING = 1;
    public static final int COUNTDOWN = 2;
    public static final int JUMPSCARE = 3;
    public static final int CHASE = 4;
    public static final int NIGHT_HUNT = 5;

    /**
     * Story state lives under ROOT and per-player settings under PLAYER_ROOT. reset removes only
     * ROOT, so the flashlight grant and infinite-battery flag survive a story reset.
     */
    private static final String ROOT = "StalkerStory";
    private static final String PLAYER_ROOT = "StalkerPlayerSettings";
    private static final String STARTER_FLASHLIGHT_GRANTED = "StarterFlashlightGranted";
    private static final String INFINITE_BATTERY = "InfiniteBattery";
    /**
     * In PlayTicks: the intro entity appears at tick 10 and hides at tick 50 (10 + 40).
     */
    private static final long INTRO_REVEAL_DELAY = 10L;
    private static final long INTRO_DURATION = 40L;
    private static final double INTRO_DISTANCE = 8.0D;
    /**
     * Compared against the squared value of m_20280_, so it is squared before use (64).
     */
    private static final double APPROACH_VANISH_DISTANCE = 8.0D;
    /**
     * Scales daytime surface delays. For example, a draw of 100 seconds becomes 100 × 20 × 0.55 =
     * 1100 ticks.
     */
    private static final double DAY_ENCOUNTER_DELAY_MULTIPLIER = 0.55D;
    /**
     * The cave and night-relocation bounds below are in seconds and are multiplied by 20 to get
     * ticks.
     */
    private static final int CAVE_ENCOUNTER_MIN_SECONDS = 6;
    private static final int CAVE_ENCOUNTER_MAX_SECONDS = 18;
    private static final int NIGHT_REAPPEAR_MIN_SECONDS = 7;
    private static final int NIGHT_REAPPEAR_MAX_SECONDS = 15;
    /**
     * Number of gaze ticks a distant-watch reveal tolerates before hiding. Ordinary reveals hide
     * after 18.
     */
    private static final int DISTANT_WATCH_GAZE_TICKS = 55;
    /**
     * Offset of 1,000,000 ticks (about 13.9 hours at 20 ticks per second). Once NextApproachMusic
     * is set to it, tickCountdown does not replay the approach music until that many event ticks
     * have passed.
     */
    private static final int APPROACH_MUSIC_REPLAY_TICKS = 1_000_000;
    /**
     * In-memory only, keyed by player UUID and not persisted. The door list and its dimension are
     * replaced together in captureAndCloseNearbyDoors and removed together in clearLockedDoors.
     */
    private static final Map<UUID, List<BlockPos>> LOCKED_DOORS = new HashMap<>();
    private static final Map<UUID, ResourceKey<Level>> LOCKED_DOOR_DIMENSIONS = new HashMap<>();

    private StalkerDirector() {
    }

    /**
     * initialize does nothing after the first run, and ensureStarterFlashlight gives its item
     * once, so calling this on every login only re-syncs the client.
     */
    public static void onLogin(ServerPlayer player) {
        initialize(player);
        ensureStarterFlashlight(player);
        sync(player, state(player));
    }

    public static void tick(ServerPlayer player) {
        if (player.m_5833_()) return;
        // Rebuilds a state compound that has no Initialized flag before anything reads the phase
        // fields.
        if (!state(player).m_128471_("Initialized")) initialize(player);

        CompoundTag tag = state(player);
        // PlayTicks advances one per director tick for this player and is the clock for every
        // scheduled field.
        long ticks = tag.m_128454_("PlayTicks") + 1L;
        tag.m_128356_("PlayTicks", ticks);
        int phase = tag.m_128451_("Phase");

        // May spawn or respawn the entity. When creation fails, only the tick counter is saved and
        // no phase logic runs this tick.
        StalkerEntity entity = ensureEntity(player, tag);
        if (entity == null) {
            save(player, tag);
            return;
        }

        switch (phase) {
            case STALKING -> tickStalking(player, entity, tag, ticks);
            case COUNTDOWN -> tickCountdown(player, entity, tag);
            case JUMPSCARE -> tickJumpscare(player, entity, tag);
            case CHASE -> tickChase(player, entity, tag, ticks);
            case NIGHT_HUNT -> tickNightHunt(player, entity, tag, ticks);
            // Unknown phase: fall back to STALKING with a hidden, non-chasing entity.
            default -> {
                tag.m_128405_("Phase", STALKING);
                entity.setChasing(false);
                entity.setManifested(false);
            }
        }
        // Writes the compound back under ROOT so that every change made by the phase handlers is
        // kept.
        save(player, tag);
    }

    /**
     * Runs only while Initialized is false. It seeds the schedules and arms the intro, then spawns
     * the first entity.
     */
    private static void initialize(ServerPlayer player) {
        CompoundTag tag = state(player);
        if (tag.m_128471_("Initialized")) return;
        tag.m_128379_("Initialized", true);
        tag.m_128405_("Phase", STALKING);
        tag.m_128356_("PlayTicks", 0L);
        tag.m_128405_("Distance", StalkerConfig.COUNTDOWN_START.get());
        // The first encounter gets the extra lead from randomDelay(initial = true): 60, 120 or 600
        // ticks for cave, day or night.
        tag.m_128356_("NextEncounter", randomDelay(player, true));
        // First ambient sound comes 500 to 1399 ticks in.
        tag.m_128356_("NextAmbient", 500L + player.m_217043_().m_188503_(900));
        tag.m_128356_("NextHorrorMusic", horrorMusicDelay(player));
        tag.m_128356_("LastNightHuntDay", -1L);
        tag.m_128379_("HouseEventCompleted", false);
        tag.m_128379_("AftermathAttackActive", false);
        tag.m_128379_("IntroPending", true);
        tag.m_128379_("IntroPlaced", false);
        // Absolute PlayTicks values read by tickIntroAppearance.
        tag.m_128356_("IntroRevealAt", INTRO_REVEAL_DELAY);
        tag.m_128356_("IntroHideAt", INTRO_REVEAL_DELAY + INTRO_DURATION);
        // Saved before spawnInitial, which writes the Entity UUID and the forced-chunk fields into
        // the same compound, and then saved again.
        save(player, tag);
        spawnInitial(player, tag);
        save(player, tag);
    }

    /**
     * Checks run in priority order: aftermath once the house event is done, then the intro, then
     * the start of a night hunt, then passive encounters and the house-event check.
     */
    private static void tickStalking(ServerPlayer player, StalkerEntity entity, CompoundTag tag, long ticks) {
        if (tag.m_128471_("HouseEventCompleted")) {
            tickAftermath(player, entity, tag, ticks);
            return;
        }

        entity.setNonLethal(false);
        entity.setChasing(false);
        if (tickIntroAppearance(player, entity, tag, ticks)) {
            // Syncs every 5 ticks during the intro, and every 40 otherwise.
            if (ticks % 5L == 0L) sync(player, tag);
            return;
        }
        if (shouldStartNightHunt(player, tag)) {
            beginNightHunt(player, entity, tag, ticks);
            return;
        }
        tickPassiveEncounters(player, entity, tag, ticks);

        // The house event is checked every 100 ticks. With a 20-minute setting, houseEvent = 24000
        // ticks. From then on, the countdown starts whenever the player is found inside their
        // house. Otherwise it is forced at max(houseEvent + 200, forced), for example 36000 with a
        // 30-minute forced setting.
        if (ticks % 100L == 0L) {
            long houseEvent = StalkerConfig.HOUSE_EVENT_MINUTES.get() * 20L * 60L;
            long forced = StalkerConfig.FORCED_EVENT_MINUTES.get() * 20L * 60L;
            boolean inHouse = ticks >= houseEvent && HouseDetector.isInsidePlayerHouse(player.m_284548_(), player.m_20183_());
            if (inHouse || ticks >= Math.max(houseEvent + 200L, forced)) startCountdown(player, tag);
        }
        if (ticks % 40L == 0L) sync(player, tag);
    }

    /**
     * After the chase, the entity stays non-lethal. It alternates between attack windows, where it
     * chases, and passive encounters. An expired window is closed before the next one is
     * scheduled.
     */
    private static void tickAftermath(ServerPlayer player, StalkerEntity entity, CompoundTag tag, long ticks) {
        entity.setNonLethal(true);
        long attackUntil = tag.m_128454_("AftermathAttackUntil");

        if (tag.m_128471_("AftermathAttackActive") && ticks < attackUntil) {
            entity.setManifested(true);
            entity.setChasing(true);
            // Distance is the square root of m_20280_, in blocks. It is rounded and clamped to
            // 0..999 before being stored for sync.
            double distance = Math.sqrt(entity.m_20280_(player));
            tag.m_128405_("Distance", Mth.m_14045_((int) Math.round(distance), 0, 999));
            // Past 72 blocks, the entity is pulled back to 18 to 27 blocks behind the player so
            // the attack does not lose them.
            if (distance > 72.0D) teleportBehind(player, entity, tag, 18.0D + player.m_217043_().m_188500_() * 9.0D);

            // The heartbeat period is the distance in ticks, with a minimum of 10. At 25 blocks it
            // fires every 25 ticks with proximity 1 − 25/42 ≈ 0.40, giving volume ≈ 0.83 and pitch
            // ≈ 0.89.
            if (distance < 38.0D && ticks % Math.max(10L, (long) distance) == 0L) {
                float proximity = (float) Mth.m_14008_(1.0D - distance / 42.0D, 0.18D, 1.0D);
                player.m_6330_(ModSounds.HEARTBEAT.get(), SoundSource.AMBIENT, 0.55F + proximity * 0.70F, 0.84F + proximity * 0.12F);
            }
            if (ticks % 35L == 0L) StalkerNetwork.effect(player, EffectPacket.SHAKE, 14, 0.32F);
            if (ticks % 5L == 0L) sync(player, tag);
            return;
        }

        // The window has passed but is still marked active. endAftermathAttack hides and relocates
        // the entity and schedules the next attack.
        if (tag.m_128471_("AftermathAttackActive")) {
            endAftermathAttack(player, entity, tag, ticks);
        }
        entity.setChasing(false);
        tickPassiveEncounters(player, entity, tag, ticks);
        // onBlockedSleep can move NextAftermathAttack earlier, so a refused sleep triggers this
        // soon after.
        if (ticks >= tag.m_128454_("NextAftermathAttack")) beginAftermathAttack(player, entity, tag, ticks);
        if (ticks % 40L == 0L) sync(player, tag);
    }

    /**
     * Shared by normal stalking and the aftermath. It manages how long a visible entity stays
     * shown, fires scheduled encounters and ambient sounds, and drives the horror-music timer.
     */
    private static void tickPassiveEncounters(ServerPlayer player, StalkerEntity entity, CompoundTag tag, long ticks) {
        boolean underground = isInCave(player);
        // Runs first so that a long night delay is shortened as soon as the player goes
        // underground or day begins.
        clampEncounterSchedule(player, tag, ticks, underground);

        if (entity.isManifested()) {
            // In daylight or underground, the entity vanishes once the player is within 8 blocks.
            // At night on the surface it can be approached.
            boolean tooClose = (isDaytime(player) || underground)
                    && entity.m_20280_(player) <= APPROACH_VANISH_DISTANCE * APPROACH_VANISH_DISTANCE;
            if (tooClose) {
                hideStalker(entity, tag);
            } else if (isLookingAt(player, entity)) {
                int seen = tag.m_128451_("SeenTicks") + 1;
                tag.m_128405_("SeenTicks", seen);
                // Each gazing tick adds 1 and each tick without gaze removes 2 (floored at 0), so
                // a glance that breaks off does not add up to a hide.
                int hideAfter = tag.m_128471_("DistantWatch") ? DISTANT_WATCH_GAZE_TICKS : 18;
                if (seen > hideAfter) hideStalker(entity, tag);
            } else {
                tag.m_128405_("SeenTicks", Math.max(0, tag.m_128451_("SeenTicks") - 2));
            }
            // Reveals also end at RevealUntil. hideStalker sets that back to 0, so later ticks
            // keep the entity hidden.
            if (ticks >= tag.m_128454_("RevealUntil")) hideStalker(entity, tag);
        }

        if (ticks >= tag.m_128454_("NextEncounter")) {
            // When underground, a cave placement is tried first. The surface encounter is used
            // when it is not underground or when no cave spot is found.
            if (!underground || !forceCaveEncounter(player, entity, tag)) {
                forceEncounter(player, entity, tag);
            }
            // The next encounter is rescheduled whichever branch ran.
            tag.m_128356_("NextEncounter", ticks + randomDelay(player, false));
        }
        if (ticks >= tag.m_128454_("NextAmbient")) {
            ambientSound(player);
            // Next ambient sound in 700 to 2199 ticks.
            tag.m_128356_("NextAmbient", ticks + 700L + player.m_217043_().m_188503_(1500));
        }
        tickHorrorMusic(player, tag, ticks);
    }

    /**
     * Lethal hunt that lasts while the night window holds and m_5803_ is false. The entity
     * vanishes and reappears behind the player on a 7 to 15 second cycle.
     */
    private static void tickNightHunt(ServerPlayer player, StalkerEntity entity, CompoundTag tag, long ticks) {
        entity.setNonLethal(false);
        int ticksInEvent = tag.m_128451_("EventTicks") + 1;
        tag.m_128405_("EventTicks", ticksInEvent);
        // EventTicks is advanced before this exit check, and endNightHunt resets it to 0.
        if (player.m_5803_() || !isNightHuntTime(player)) {
            endNightHunt(player, entity, tag, ticks);
            return;
        }

        long vanishUntil = tag.m_128454_("NightVanishUntil");
        // While NightVanishUntil is non-zero the entity stays hidden. When it passes, the entity
        // reappears 11 to 19 blocks behind, breathing plays, and the marker is cleared.
        if (vanishUntil > 0L) {
            if (ticks < vanishUntil) {
                entity.setManifested(false);
                entity.setChasing(false);
            } else {
                teleportBehind(player, entity, tag, 11.0D + player.m_217043_().m_188500_() * 8.0D);
                entity.setManifested(true);
                entity.setChasing(true);
                tag.m_128356_("NightVanishUntil", 0L);
                player.m_6330_(ModSounds.BREATHING.get(), SoundSource.HOSTILE, 1.25F, 0.64F + player.m_217043_().m_188501_() * 0.08F);
            }
            if (ticksInEvent % 5 == 0) sync(player, tag);
            return;
        }

        entity.setManifested(true);
        entity.setChasing(true);
        double distance = Math.sqrt(entity.m_20280_(player));
        tag.m_128405_("Distance", Mth.m_14045_((int) Math.round(distance), 0, 999));
        // Past 82 blocks the entity is snapped back to 22 to 32 blocks behind. Otherwise, when the
        // relocation time is due and the entity is over 11 blocks away, it vanishes for 10 to 24
        // ticks and the rest of this tick is skipped.
        if (distance > 82.0D) {
            teleportBehind(player, entity, tag, 22.0D + player.m_217043_().m_188500_() * 10.0D);
        } else if (ticks >= tag.m_128454_("NextNightRelocation") && distance > 11.0D) {
            entity.setManifested(false);
            entity.setChasing(false);
            tag.m_128356_("NightVanishUntil", ticks + 10L + player.m_217043_().m_188503_(15));
            tag.m_128356_("NextNightRelocation", ticks + nightRelocationDelay(player));
            StalkerNetwork.effect(player, EffectPacket.DISTORT, 20, 0.68F);
            return;
        }

        // Heartbeat period is max(9, distance / 2): every 15 ticks at 30 blocks, every 9 ticks at
        // 10 blocks.
        if (distance < 45.0D && ticksInEvent % Math.max(9, (int) distance / 2) == 0) {
            float proximity = (float) Mth.m_14008_(1.0D - distance / 50.0D, 0.15D, 1.0D);
            player.m_6330_(ModSounds.HEARTBEAT.get(), SoundSource.AMBIENT, 0.55F + proximity * 0.80F, 0.82F + proximity * 0.15F);
        }
        // Every 180 event ticks there is a 35% chance of an extra distortion.
        if (ticksInEvent % 180 == 0 && player.m_217043_().m_188501_() < 0.35F) {
            StalkerNetwork.effect(player, EffectPacket.DISTORT, 24, 0.55F);
        }
        tickHorrorMusic(player, tag, ticks);
        if (ticksInEvent % 5 == 0) sync(player, tag);
    }

    /**
     * Records the current day in LastNightHuntDay, which shouldStartNightHunt compares to allow
     * one hunt per day number.
     */
    private static void beginNightHunt(ServerPlayer player, StalkerEntity entity, CompoundTag tag, long ticks) {
        tag.m_128405_("Phase", NIGHT_HUNT);
        tag.m_128405_("EventTicks", 0);
        tag.m_128356_("LastNightHuntDay", currentDay(player));
        tag.m_128356_("NightVanishUntil", 0L);
        tag.m_128356_("NextNightRelocation", ticks + nightRelocationDelay(player));
        teleportBehind(player, entity, tag, 24.0D + player.m_217043_().m_188500_() * 10.0D);
        entity.setManifested(true);
        entity.setChasing(true);
        entity.setNonLethal(false);
        player.m_6330_(ModSounds.BREATHING.get(), SoundSource.HOSTILE, 1.15F, 0.68F);
        StalkerNetwork.effect(player, EffectPacket.DISTORT, 28, 0.70F);
        if (StalkerConfig.ENABLE_HORROR_MUSIC.get()) playHorrorMusic(player, tag, ticks);
        sync(player, tag);
    }

    /**
     * Returns to STALKING. The hidden entity is moved to the configured stalking range and a fresh
     * encounter delay is drawn.
     */
    private static void endNightHunt(ServerPlayer player, StalkerEntity entity, CompoundTag tag, long ticks) {
        tag.m_128405_("Phase", STALKING);
        tag.m_128405_("EventTicks", 0);
        tag.m_128356_("NightVanishUntil", 0L);
        tag.m_128356_("NextNightRelocation", 0L);
        hideStalker(entity, tag);
        relocateForStalking(player, entity, tag);
        tag.m_128356_("NextEncounter", ticks + randomDelay(player, false));
        sync(player, tag);
    }

    /**
     * Each tick lowers Distance toward 5, keeps the captured doors shut, and raises the intensity
     * once Distance is at or under 50. Reaching 5 starts the jumpscare.
     */
    private static void tickCountdown(ServerPlayer player, StalkerEntity entity, CompoundTag tag) {
        entity.setNonLethal(false);
        int ticksInPhase = tag.m_128451_("EventTicks") + 1;
        int distance = tag.m_128451_("Distance");
        tag.m_128405_("EventTicks", ticksInPhase);
        enforceLockedDoors(player);

        // Steps get more frequent as Distance falls. From 400 it takes about 800 ticks to reach
        // 300, 600 to reach 200, 400 to reach 100, 150 to reach 50 and 90 to reach 5, about 2040
        // ticks in all.
        int decrementEvery = distance > 300 ? 8 : distance > 200 ? 6 : distance > 100 ? 4 : distance > 50 ? 3 : 2;
        if (ticksInPhase % decrementEvery == 0 && distance > 5) {
            distance--;
            tag.m_128405_("Distance", distance);
        }

        // NextApproachMusic starts at 1,000,000 in startCountdown, which plays the music itself.
        // This only fires again after that many event ticks.
        if (StalkerConfig.ENABLE_HORROR_MUSIC.get() && ticksInPhase >= tag.m_128451_("NextApproachMusic")) {
            playApproachMusic(player);
            tag.m_128405_("NextApproachMusic", ticksInPhase + APPROACH_MUSIC_REPLAY_TICKS);
        }

        if (distance <= 50) {
            entity.setManifested(true);
            entity.setChasing(false);
            // The entity closes in along the fixed ApproachAngle and is repositioned every 8 ticks
            // to match the falling distance.
            if (ticksInPhase % 8 == 0) positionApproaching(player, entity, tag, distance);
            // Heartbeat period is max(7, distance / 2). At 40 that is every 20 ticks, with volume
            // 0.75 + 10/48 ≈ 0.96.
            if (ticksInPhase % Math.max(7, distance / 2) == 0) {
                player.m_6330_(ModSounds.HEARTBEAT.get(), SoundSource.AMBIENT, 0.75F + (50 - distance) / 48.0F, 0.82F + (50 - distance) / 180.0F);
            }
            if (ticksInPhase % Math.max(35, distance + 18) == 0) {
                player.m_6330_(ModSounds.BREATHING.get(), SoundSource.AMBIENT, 0.55F + (50 - distance) / 60.0F, 0.76F);
            }
            // At 30 or less, the hidden f_216964_ effect is reapplied each tick for 45 ticks, so
            // it lasts until the phase ends.
            if (distance <= 30) player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 45, 0, false, false, false));
        } else {
            entity.setManifested(false);
        }

        // The gap to the next tension event is 22 plus a random value below max(28, 120 − progress
        // / 5). With a start of 400 and Distance 200, that is 120 − 40 = 80, so the gap is 22 to
        // 101 ticks.
        if (ticksInPhase >= tag.m_128451_("NextTension")) {
            tensionEvent(player, tag, distance);
            int nextMax = Math.max(28, 120 - (StalkerConfig.COUNTDOWN_START.get() - distance) / 5);
            tag.m_128405_("NextTension", ticksInPhase + 22 + player.m_217043_().m_188503_(nextMax));
        }

        if (ticksInPhase % 5 == 0) sync(player, tag);
        // Checked after sync so the client has already received a distance of 5 or below before
        // the phase changes.
        if (distance <= 5) beginJumpscare(player, entity, tag);
    }

    /**
     * Holds a 32-tick blackout matching the jumpscare packet length, then starts the chase with
     * the player first moved outdoors.
     */
    private static void tickJumpscare(ServerPlayer player, StalkerEntity entity, CompoundTag tag) {
        int ticksInPhase = tag.m_128451_("EventTicks") + 1;
        tag.m_128405_("EventTicks", ticksInPhase);

        enforceLockedDoors(player);
        entity.setManifested(false);
        entity.setChasing(false);

        if (ticksInPhase >= 32) beginChase(player, entity, tag, true);
    }

    /**
     * Timed, non-lethal pursuit that ends at ChaseEndsAt. It uses the same vanish-and-reappear
     * pattern as the night hunt, with a 95-block pull-back and an 18-block vanish threshold.
     */
    private static void tickChase(ServerPlayer player, StalkerEntity entity, CompoundTag tag, long ticks) {
        entity.setNonLethal(true);
        if (ticks >= tag.m_128454_("ChaseEndsAt")) {
            finishChase(player, entity, tag, ticks);
            return;
        }

        long chaseVanishUntil = tag.m_128454_("ChaseVanishUntil");
        // Once ChaseVanishUntil passes, the entity returns 11 to 19 blocks behind with loud
        // breathing and the marker is cleared.
        if (chaseVanishUntil > 0L) {
            if (ticks < chaseVanishUntil) {
                entity.setManifested(false);
                entity.setChasing(false);
            } else {
                teleportBehind(player, entity, tag, 11.0D + player.m_217043_().m_188500_() * 8.0D);
                entity.setManifested(true);
                entity.setChasing(true);
                tag.m_128356_("ChaseVanishUntil", 0L);
                player.m_6330_(ModSounds.BREATHING.get(), SoundSource.HOSTILE, 1.40F, 0.66F);
            }
            if (ticks % 5L == 0L) sync(player, tag);
            return;
        }

        entity.setManifested(true);
        entity.setChasing(true);
        double distance = Math.sqrt(entity.m_20280_(player));
        tag.m_128405_("Distance", Mth.m_14045_((int) Math.round(distance), 0, 999));
        if (distance > 95.0D) {
            teleportBehind(player, entity, tag, 16.0D + player.m_217043_().m_188500_() * 8.0D);
        } else if (ticks >= tag.m_128454_("NextChaseTeleport") && distance > 18.0D) {
            entity.setManifested(false);
            entity.setChasing(false);
            tag.m_128356_("ChaseVanishUntil", ticks + 16L + player.m_217043_().m_188503_(18));
            // The next vanish is due 260 to 779 ticks later.
            tag.m_128356_("NextChaseTeleport", ticks + 260L + player.m_217043_().m_188503_(520));
            StalkerNetwork.effect(player, EffectPacket.DISTORT, 22, 0.80F);
        }

        if (distance < 50.0D) {
            // At 20 blocks, proximity = 1 − 20/55 ≈ 0.64, giving heartbeat volume ≈ 1.34 and shake
            // strength ≈ 0.56.
            float proximity = (float) Mth.m_14008_(1.0D - distance / 55.0D, 0.15D, 1.0D);
            if (ticks % Math.max(8, (int) distance / 2) == 0L) {
                player.m_6330_(ModSounds.HEARTBEAT.get(), SoundSource.AMBIENT, 0.70F + proximity, 0.86F + proximity * 0.18F);
            }
            if (ticks % 18L == 0L) StalkerNetwork.effect(player, EffectPacket.SHAKE, 20, 0.15F + proximity * 0.65F);
        }
        if (ticks % 5L == 0L) sync(player, tag);
    }

    /**
     * Does nothing when no entity can be made. Otherwise it resets Distance to the configured
     * start, picks a random approach bearing and closes the doors around the player.
     */
    private static void startCountdown(ServerPlayer player, CompoundTag tag) {
        StalkerEntity entity = ensureEntity(player, tag);
        if (entity == null) return;
        int start = StalkerConfig.COUNTDOWN_START.get();
        tag.m_128405_("Phase", COUNTDOWN);
        tag.m_128405_("Distance", start);
        tag.m_128405_("EventTicks", 0);
        // First tension event at event tick 38.
        tag.m_128405_("NextTension", 38);
        tag.m_128405_("NextApproachMusic", APPROACH_MUSIC_REPLAY_TICKS);
        tag.m_128379_("HouseEventCompleted", false);
        tag.m_128379_("AftermathAttackActive", false);
        tag.m_128347_("ApproachAngle", player.m_217043_().m_188500_() * Math.PI * 2.0D);
        entity.setManifested(false);
        entity.setChasing(false);
        entity.setNonLethal(false);
        captureAndCloseNearbyDoors(player);

        player.m_213846_(Component.m_237113_("Something found you...").m_130944_(ChatFormatting.DARK_RED, ChatFormatting.BOLD));
        // Sent with a length of 3600 ticks, covering the countdown.
        StalkerNetwork.effect(player, EffectPacket.STOP_MUSIC, 3600, 1.0F);
        StalkerNetwork.effect(player, EffectPacket.DISTORT, 42, 0.40F);
        if (StalkerConfig.ENABLE_HORROR_MUSIC.get()) playApproachMusic(player);
        sync(player, tag);
        save(player, tag);
    }

    private static void beginJumpscare(ServerPlayer player, StalkerEntity entity, CompoundTag tag) {
        tag.m_128405_("Phase", JUMPSCARE);
        tag.m_128405_("EventTicks", 0);
        entity.setManifested(false);
        entity.setChasing(false);
        // Two hidden effects, each lasting 36 ticks. f_19597_ uses amplifier 8. beginChase removes
        // both.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 36, 0, false, false, false));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 36, 8, false, false, false));
        player.m_6330_(ModSounds.WINDOW_BREAK.get(), SoundSource.MASTER, 1.35F, 0.68F);
        player.m_6330_(ModSounds.JUMPSCARE.get(), SoundSource.MASTER, 2.80F, 0.92F);
        // The jumpscare face is sent only when jumpscares are enabled; otherwise a plain blackout.
        int effect = StalkerConfig.ENABLE_JUMPSCARE.get() ? EffectPacket.JUMPSCARE : EffectPacket.BLACKOUT;
        StalkerNetwork.effect(player, effect, 32, 1.0F);
        sync(player, tag);
    }

    /**
     * teleportOutsideFirst is true when coming from the jumpscare and false for the chase command.
     */
    private static void beginChase(ServerPlayer player, StalkerEntity entity, CompoundTag tag, boolean teleportOutsideFirst) {
        if (teleportOutsideFirst) teleportOutside(player);
        tag.m_128405_("Phase", CHASE);
        // Drops the door lists so that no phase after this re-closes those doors.
        clearLockedDoors(player);
        tag.m_128405_("EventTicks", 0);
        // Both times are based on PlayTicks. For example, a 60-second setting ends the chase 1200
        // ticks from now, and the first vanish comes 260 to 679 ticks in.
        tag.m_128356_("ChaseEndsAt", tag.m_128454_("PlayTicks") + StalkerConfig.SCRIPTED_CHASE_SECONDS.get() * 20L);
        tag.m_128356_("NextChaseTeleport", tag.m_128454_("PlayTicks") + 260L + player.m_217043_().m_188503_(420));
        tag.m_128356_("ChaseVanishUntil", 0L);

        teleportBehind(player, entity, tag, 13.0D);
        entity.setManifested(true);
        entity.setChasing(true);
        entity.setNonLethal(true);
        player.m_21195_(MobEffects.f_19597_);
        player.m_21195_(MobEffects.f_19610_);
        player.m_6330_(ModSounds.SCREAM.get(), SoundSource.HOSTILE, 2.50F, 0.88F);
        StalkerNetwork.effect(player, EffectPacket.RUN, 75, 1.0F);
        StalkerNetwork.effect(player, EffectPacket.SHAKE, 55, 0.90F);
        sync(player, tag);
        save(player, tag);
    }

    /**
     * Closes the house event for good. Setting HouseEventCompleted sends later STALKING ticks to
     * tickAftermath, and HouseCompletedDay sets which nights shouldBlockSleep refuses.
     */
    private static void finishChase(ServerPlayer player, StalkerEntity entity, CompoundTag tag, long ticks) {
        tag.m_128405_("Phase", STALKING);
        tag.m_128405_("EventTicks", 0);
        tag.m_128356_("ChaseEndsAt", 0L);
        tag.m_128356_("ChaseVanishUntil", 0L);
        tag.m_128379_("HouseEventCompleted", true);
        tag.m_128356_("HouseCompletedDay", currentDay(player));
        tag.m_128379_("AftermathAttackActive", false);
        tag.m_128356_("AftermathAttackUntil", 0L);
        // The first aftermath attack is scheduled using the configured seconds range.
        tag.m_128356_("NextAftermathAttack", ticks + aftermathAttackDelay(player));

        entity.setNonLethal(true);
        hideStalker(entity, tag);
        relocateForStalking(player, entity, tag);
        tag.m_128356_("NextEncounter", ticks + randomDelay(player, false));
        player.m_213846_(Component.m_237115_("message.stalker.escaped").m_130940_(ChatFormatting.GRAY));
        StalkerNetwork.effect(player, EffectPacket.DISTORT, 28, 0.42F);
        sync(player, tag);
        save(player, tag);
    }

    private static void beginAftermathAttack(ServerPlayer player, StalkerEntity entity, CompoundTag tag, long ticks) {
        // Seconds times 20. For example, 15 seconds gives an attack window of 300 ticks.
        int duration = StalkerConfig.AFTERMATH_ATTACK_DURATION_SECONDS.get() * 20;
        tag.m_128379_("AftermathAttackActive", true);
        tag.m_128356_("AftermathAttackUntil", ticks + duration);

        teleportBehind(player, entity, tag, 20.0D + player.m_217043_().m_188500_() * 10.0D);
        entity.setNonLethal(true);
        entity.setManifested(true);
        entity.setChasing(true);
        player.m_6330_(ModSounds.BREATHING.get(), SoundSource.HOSTILE, 1.15F, 0.70F);
        // Scream plays with a 32% chance.
        if (player.m_217043_().m_188501_() < 0.32F) {
            player.m_6330_(ModSounds.SCREAM.get(), SoundSource.HOSTILE, 1.65F, 0.90F);
        }
        StalkerNetwork.effect(player, EffectPacket.DISTORT, 24, 0.58F);
        sync(player, tag);
    }

    /**
     * Closes an attack window. The entity is hidden, moved back to stalking range and stays
     * non-lethal, and both the next attack and the next encounter are rescheduled.
     */
    private static void endAftermathAttack(ServerPlayer player, StalkerEntity entity, CompoundTag tag, long ticks) {
        tag.m_128379_("AftermathAttackActive", false);
        tag.m_128356_("AftermathAttackUntil", 0L);
        tag.m_128356_("NextAftermathAttack", ticks + aftermathAttackDelay(player));
        hideStalker(entity, tag);
        entity.setNonLethal(true);
        relocateForStalking(player, entity, tag);
        tag.m_128356_("NextEncounter", ticks + randomDelay(player, false));
        sync(player, tag);
    }

    /**
     * Draws one of seven outcomes with equal chance. pressure grows as Distance falls: (55 − 30) /
     * 50 = 0.5 at 30, clamped to 0.15..1, and fixed at 0.15 above 50.
     */
    private static void tensionEvent(ServerPlayer player, CompoundTag tag, int distance) {
        int choice = player.m_217043_().m_188503_(7);
        float pressure = distance <= 50 ? Mth.m_14036_((55F - distance) / 50F, 0.15F, 1.0F) : 0.15F;
        switch (choice) {
            case 0 -> StalkerNetwork.effect(player, EffectPacket.SHAKE, 18 + player.m_217043_().m_188503_(24), 0.20F + pressure * 0.55F);
            case 1 -> player.m_6330_(ModSounds.FOOTSTEP.get(), SoundSource.AMBIENT, 0.70F + pressure * 0.50F, 0.72F);
            case 2 -> player.m_6330_(ModSounds.BREATHING.get(), SoundSource.AMBIENT, 0.45F + pressure * 0.70F, 0.72F);
            case 3 -> {
                player.m_6330_(ModSounds.WINDOW_BREAK.get(), SoundSource.AMBIENT, 1.15F, 0.80F);
                StalkerNetwork.effect(player, EffectPacket.DISTORT, 20, 0.35F + pressure * 0.45F);
            }
            case 4 -> {
                // This outcome also re-closes the captured doors.
                enforceLockedDoors(player);
                player.m_6330_(ModSounds.BRANCH_SNAP.get(), SoundSource.AMBIENT, 0.85F, 0.68F);
            }
            case 5 -> player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 30 + (int) (pressure * 50.0F), 0, false, false, false));
            case 6 -> {
                StalkerNetwork.effect(player, EffectPacket.BLACKOUT, 5 + player.m_217043_().m_188503_(8), 0.75F);
                StalkerNetwork.effect(player, EffectPacket.DISTORT, 24, 0.60F);
            }
            default -> {
            }
        }
    }

    /**
     * One of four sounds. Breathing plays quieter, at 0.36 volume against 0.58.
     */
    private static void ambientSound(ServerPlayer player) {
        int choice = player.m_217043_().m_188503_(4);
        SoundEvent sound = switch (choice) {
            case 0 -> ModSounds.FOOTSTEP.get();
            case 1 -> ModSounds.BRANCH_SNAP.get();
            case 2 -> ModSounds.BREATHING.get();
            default -> ModSounds.GROWL.get();
        };
        player.m_6330_(sound, SoundSource.AMBIENT, choice == 2 ? 0.36F : 0.58F,
                0.72F + player.m_217043_().m_188501_() * 0.18F);
    }

    /**
     * Places the entity by a random mode from 0 to 7. Mode 0 puts it behind the player. Mode 1
     * puts it 0.9 rad to one side of the view. Modes 6 and 7 are a distant watch 55 to 91 blocks
     * out, near the view line. Modes 2 to 5 use any direction. Daytime keeps the closer modes
     * further away.
     */
    private static void forceEncounter(ServerPlayer player, StalkerEntity entity, CompoundTag tag) {
        int mode = player.m_217043_().m_188503_(8);
        boolean daytime = isDaytime(player);
        Vec3 look = horizontalLook(player);
        // Angle as atan2(z, x), so cos and sin in placeAt map it back onto the look direction.
        double baseAngle = Math.atan2(look.f_82481_, look.f_82479_);
        double distance;
        double angle;
        if (mode == 0) {
            distance = (daytime ? 13.0D : 9.0D) + player.m_217043_().m_188500_() * 8.0D;
            angle = baseAngle + Math.PI;
        } else if (mode == 1) {
            distance = (daytime ? 18.0D : 15.0D) + player.m_217043_().m_188500_() * 18.0D;
            // Show him at the edge of sight.
            angle = baseAngle + (player.m_217043_().m_188499_() ? 0.90D : -0.90D);
        } else if (mode >= 6) {
            distance = 55.0D + player.m_217043_().m_188500_() * 36.0D;
            // Only ±0.275 rad from the view line, so the distant figure is usually in front of the
            // player.
            angle = baseAngle + (player.m_217043_().m_188500_() - 0.5D) * 0.55D;
        } else {
            distance = (daytime ? 20.0D : 16.0D) + player.m_217043_().m_188500_() * 30.0D;
            angle = player.m_217043_().m_188500_() * Math.PI * 2.0D;
        }

        placeAt(player, entity, tag, distance, angle);
        entity.setCaveCrawling(false);
        entity.setManifested(true);
        entity.setChasing(false);
        tag.m_128405_("SeenTicks", 0);
        boolean watching = mode >= 6;
        tag.m_128379_("DistantWatch", watching);
        // Reveal lengths: distant watch 120 to 240 ticks, mode 5 exactly 20, others 34 to 88.
        tag.m_128356_("RevealUntil", tag.m_128454_("PlayTicks")
                + (watching ? 120L + player.m_217043_().m_188503_(121)
                : mode == 5 ? 20L : 34L + player.m_217043_().m_188503_(55)));
    }

    /**
     * Tries up to 64 columns 10 to 24 blocks away, the first 32 within ±1.1 rad of the view and
     * the rest in any direction. Each column starts up to 4 blocks above or below the player's
     * feet. Returns false when nothing fits so that callers can fall back to a surface encounter.
     */
    private static boolean forceCaveEncounter(ServerPlayer player, StalkerEntity entity, CompoundTag tag) {
        ServerLevel level = player.m_284548_();
        Vec3 look = horizontalLook(player);
        double baseAngle = Math.atan2(look.f_82481_, look.f_82479_);
        int playerY = player.m_20183_().m_123342_();

        for (int attempt = 0; attempt < 64; attempt++) {
            double distance = 10.0D + player.m_217043_().m_188500_() * 14.0D;
            double angle = attempt < 32
                    ? baseAngle + (player.m_217043_().m_188500_() - 0.5D) * 2.2D
                    : player.m_217043_().m_188500_() * Math.PI * 2.0D;
            int x = Mth.m_14107_(player.m_20185_() + Math.cos(angle) * distance);
            int z = Mth.m_14107_(player.m_20189_() + Math.sin(angle) * distance);
            int y = playerY - 4 + player.m_217043_().m_188503_(9);

            for (int lift = 0; lift <= 12; lift++) {
                // Vertical probe order is 0, +1, −1, +2, −2 up to +6, −6. For example, lift 3
                // gives (4 / 2) × 1 = +2 and lift 12 gives (13 / 2) × −1 = −6.
                int offset = lift == 0 ? 0 : (lift + 1) / 2 * (lift % 2 == 1 ? 1 : -1);
                BlockPos position = new BlockPos(x, y + offset, z);
                if (!isSafeCaveSpot(level, entity, position)) continue;

                entity.m_7678_(position.m_123341_() + 0.5D, position.m_123342_(), position.m_123343_() + 0.5D,
                        faceYaw(position.m_123341_() + 0.5D, position.m_123343_() + 0.5D, player), 0.0F);
                // Placement bypasses placeAt here, so the forced chunk is updated directly. Block
                // >> 4 gives the chunk, for example 37 → 2.
                updateForcedChunk(level, tag, position.m_123341_() >> 4, position.m_123343_() >> 4);
                entity.setCaveCrawling(true);
                entity.setManifested(true);
                entity.setChasing(false);
                tag.m_128405_("SeenTicks", 0);
                tag.m_128379_("DistantWatch", false);
                tag.m_128356_("RevealUntil", tag.m_128454_("PlayTicks") + 42L + player.m_217043_().m_188503_(60));
                if (player.m_217043_().m_188501_() < 0.28F) {
                    player.m_6330_(ModSounds.FOOTSTEP.get(), SoundSource.AMBIENT, 0.45F, 0.68F + player.m_217043_().m_188501_() * 0.12F);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * A spot fails when m_45527_ holds two blocks above the feet, or when the block below fails
     * m_60783_ on its upper face. It must also pass m_45756_ for a box 1.25 wide and 1.75 high
     * centred on the block.
     */
    private static boolean isSafeCaveSpot(ServerLevel level, StalkerEntity entity, BlockPos feet) {
        BlockPos ground = feet.m_7495_();
        if (level.m_45527_(feet.m_6630_(2))) return false;
        if (!level.m_8055_(ground).m_60783_(level, ground, Direction.UP)) return false;
        double halfWidth = 0.625D;
        AABB box = new AABB(feet.m_123341_() + 0.5D - halfWidth, feet.m_123342_(), feet.m_123343_() + 0.5D - halfWidth,
                feet.m_123341_() + 0.5D + halfWidth, feet.m_123342_() + 1.75D, feet.m_123343_() + 0.5D + halfWidth);
        return level.m_45756_(entity, box);
    }

    /**
     * Resets the gaze and reveal bookkeeping together with the visibility flags, so the next
     * reveal starts from zero. The entity is not moved.
     */
    private static void hideStalker(StalkerEntity entity, CompoundTag tag) {
        entity.setManifested(false);
        entity.setChasing(false);
        entity.setCaveCrawling(false);
        tag.m_128405_("SeenTicks", 0);
        tag.m_128379_("DistantWatch", false);
        tag.m_128356_("RevealUntil", 0L);
    }

    /**
     * Returns true while the intro owns the tick. Before IntroRevealAt the entity is hidden. On
     * the first tick at or after it, the entity is placed 8 blocks straight ahead and shown until
     * IntroHideAt. Then it is hidden and relocated, and false is returned so the rest of stalking
     * runs that same tick.
     */
    private static boolean tickIntroAppearance(ServerPlayer player, StalkerEntity entity, CompoundTag tag, long ticks) {
        if (!tag.m_128471_("IntroPending")) return false;

        long revealAt = tag.m_128454_("IntroRevealAt");
        long hideAt = tag.m_128454_("IntroHideAt");
        if (ticks < revealAt) {
            entity.setManifested(false);
            entity.setChasing(false);
            return true;
        }
        if (!tag.m_128471_("IntroPlaced")) {
            Vec3 look = horizontalLook(player);
            placeAt(player, entity, tag, INTRO_DISTANCE, Math.atan2(look.f_82481_, look.f_82479_));
            entity.setManifested(true);
            entity.setChasing(false);
            tag.m_128379_("IntroPlaced", true);
        }
        if (ticks < hideAt) {
            entity.setManifested(true);
            entity.setChasing(false);
            return true;
        }

        hideStalker(entity, tag);
        relocateForStalking(player, entity, tag);
        tag.m_128379_("IntroPending", false);
        tag.m_128379_("IntroPlaced", false);
        return false;
    }

    /**
     * Random bearing at a whole-block distance in [min, max]. max is raised to min when it is set
     * lower, so nextInt always gets at least 1.
     */
    private static void relocateForStalking(ServerPlayer player, StalkerEntity entity, CompoundTag tag) {
        int min = StalkerConfig.INITIAL_MIN_DISTANCE.get();
        int max = Math.max(min, StalkerConfig.INITIAL_MAX_DISTANCE.get());
        double distance = min + player.m_217043_().m_188503_(max - min + 1);
        double angle = player.m_217043_().m_188500_() * Math.PI * 2.0D;
        placeAt(player, entity, tag, distance, angle);
    }

    /**
     * Looks up the stored UUID in every loaded level. An entity found in a different level from
     * the player is discarded and its chunk released, then a replacement is spawned beside the
     * player and its UUID stored.
     */
    private static StalkerEntity ensureEntity(ServerPlayer player, CompoundTag tag) {
        MinecraftServer server = player.m_20194_();
        // The UUID is read only when the tag holds one. Otherwise a new entity is created below.
        UUID id = tag.m_128403_("Entity") ? tag.m_128342_("Entity") : null;
        StalkerEntity entity = null;
        if (id != null) {
            for (ServerLevel level : server.m_129785_()) {
                Entity candidate = level.m_8791_(id);
                if (candidate instanceof StalkerEntity stalker) {
                    entity = stalker;
                    break;
                }
            }
        }
        if (entity != null && entity.m_9236_() != player.m_284548_()) {
            entity.m_146870_();
            unforceChunk(server, tag);
            entity = null;
        }
        if (entity != null) return entity;

        entity = ModEntities.STALKER.get().m_20615_(player.m_284548_());
        // Creation can return null, and callers treat that as no entity.
        if (entity == null) return null;
        entity.bindTo(player);
        // A replacement made mid-chase appears 18 blocks straight behind and resumes chasing.
        // Otherwise it waits hidden at stalking range, and is non-lethal only once the house event
        // is done.
        if (tag.m_128451_("Phase") == CHASE) {
            placeAt(player, entity, tag, 18.0D, Math.atan2(-horizontalLook(player).f_82481_, -horizontalLook(player).f_82479_));
            entity.setManifested(true);
            entity.setChasing(true);
            entity.setNonLethal(true);
        } else {
            relocateForStalking(player, entity, tag);
            entity.setManifested(false);
            entity.setChasing(false);
            entity.setNonLethal(tag.m_128471_("HouseEventCompleted"));
        }
        player.m_284548_().m_7967_(entity);
        tag.m_128362_("Entity", entity.m_20148_());
        return entity;
    }

    /**
     * Like ensureEntity's spawn path but with no lookup, used once from initialize. The entity
     * starts hidden and lethal.
     */
    private static void spawnInitial(ServerPlayer player, CompoundTag tag) {
        StalkerEntity entity = ModEntities.STALKER.get().m_20615_(player.m_284548_());
        if (entity == null) return;
        entity.bindTo(player);
        relocateForStalking(player, entity, tag);
        entity.setManifested(false);
        entity.setChasing(false);
        entity.setNonLethal(false);
        player.m_284548_().m_7967_(entity);
        tag.m_128362_("Entity", entity.m_20148_());
    }

    private static void positionApproaching(ServerPlayer player, StalkerEntity entity, CompoundTag tag, int distance) {
        double angle = tag.m_128459_("ApproachAngle");
        // Uses the fixed bearing from startCountdown, never closer than 5 blocks.
        placeAt(player, entity, tag, Math.max(5.0D, distance), angle);
    }

    private static void teleportBehind(ServerPlayer player, StalkerEntity entity, CompoundTag tag, double distance) {
        Vec3 look = horizontalLook(player);
        // Opposite the flattened look, randomised by ±0.275 rad.
        double angle = Math.atan2(-look.f_82481_, -look.f_82479_) + (player.m_217043_().m_188500_() - 0.5D) * 0.55D;
        placeAt(player, entity, tag, distance, angle);
    }

    /**
     * Floors the target to a block column, stands the entity on its MOTION_BLOCKING_NO_LEAVES
     * height at the block centre facing the player, and moves the forced chunk. For example,
     * player x 100.3 at angle 0 and distance 10 gives column 110 and entity x 110.5.
     */
    private static void placeAt(ServerPlayer player, StalkerEntity entity, CompoundTag tag, double distance, double angle) {
        ServerLevel level = player.m_284548_();
        int x = Mth.m_14107_(player.m_20185_() + Math.cos(angle) * distance);
        int z = Mth.m_14107_(player.m_20189_() + Math.sin(angle) * distance);
        int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
        entity.m_7678_(x + 0.5D, y, z + 0.5D, faceYaw(x + 0.5D, z + 0.5D, player), 0.0F);
        updateForcedChunk(level, tag, x >> 4, z >> 4);
    }

    private static float faceYaw(double x, double z, ServerPlayer player) {
        // Yaw 0 faces +Z, hence the −90 after atan2. With the player straight along +Z from the
        // point, atan2 gives 90° and the yaw is 0.
        return (float) (Mth.m_14136_(player.m_20189_() - z, player.m_20185_() - x) * 180.0D / Math.PI) - 90.0F;
    }

    /**
     * Keeps a single forced chunk per player state. The old one is released only when the
     * dimension or chunk coordinates differ, so repeated moves inside one chunk do nothing.
     */
    private static void updateForcedChunk(ServerLevel level, CompoundTag tag, int chunkX, int chunkZ) {
        MinecraftServer server = level.m_7654_();
        String dimension = level.m_46472_().m_135782_().toString();
        if (tag.m_128471_("HasForcedChunk")) {
            String oldDimension = tag.m_128461_("ForcedDimension");
            int oldChunkX = tag.m_128451_("ForcedChunkX");
            int oldChunkZ = tag.m_128451_("ForcedChunkZ");
            if (!oldDimension.equals(dimension) || oldChunkX != chunkX || oldChunkZ != chunkZ) {
                unforceChunk(server, tag);
            }
        }
        if (!tag.m_128471_("HasForcedChunk")) {
            level.m_8602_(chunkX, chunkZ, true);
            tag.m_128379_("HasForcedChunk", true);
            tag.m_128359_("ForcedDimension", dimension);
            tag.m_128405_("ForcedChunkX", chunkX);
            tag.m_128405_("ForcedChunkZ", chunkZ);
        }
    }

    /**
     * No-op without HasForcedChunk. The flag is cleared even when the stored id or level cannot be
     * resolved, so a stale record is never retried.
     */
    private static void unforceChunk(MinecraftServer server, CompoundTag tag) {
        if (!tag.m_128471_("HasForcedChunk")) return;
        ResourceLocation id = ResourceLocation.m_135820_(tag.m_128461_("ForcedDimension"));
        if (id != null) {
            ServerLevel level = server.m_129880_(ResourceKey.m_135785_(Registries.f_256858_, id));
            if (level != null) level.m_8602_(tag.m_128451_("ForcedChunkX"), tag.m_128451_("ForcedChunkZ"), false);
        }
        tag.m_128379_("HasForcedChunk", false);
    }

    /**
     * Moves the player to a nearby open surface spot: rings of radius 5 to 16 with 12 random
     * bearings each. A spot is taken when m_45527_ holds above it and both it and the block above
     * pass m_60795_. Otherwise the player goes to the surface 10 blocks ahead. Rotation is kept.
     */
    private static void teleportOutside(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        BlockPos start = player.m_20183_();
        BlockPos target = null;
        // The outer loop condition stops the search as soon as the inner break has set a target.
        for (int radius = 5; radius <= 16 && target == null; radius++) {
            for (int tries = 0; tries < 12; tries++) {
                double angle = player.m_217043_().m_188500_() * Math.PI * 2.0D;
                int x = start.m_123341_() + Mth.m_14107_(Math.cos(angle) * radius);
                int z = start.m_123343_() + Mth.m_14107_(Math.sin(angle) * radius);
                int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
                BlockPos pos = new BlockPos(x, y, z);
                if (level.m_45527_(pos.m_7494_()) && level.m_8055_(pos).m_60795_()
                        && level.m_8055_(pos.m_7494_()).m_60795_()) {
                    target = pos;
                    break;
                }
            }
        }
        if (target == null) {
            Vec3 look = horizontalLook(player);
            int x = start.m_123341_() + Mth.m_14107_(look.f_82479_ * 10.0D);
            int z = start.m_123343_() + Mth.m_14107_(look.f_82481_ * 10.0D);
            target = new BlockPos(x, level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z), z);
        }
        player.m_8999_(level, target.m_123341_() + 0.5D, target.m_123342_(), target.m_123343_() + 0.5D, player.m_146908_(), player.m_146909_());
    }

    /**
     * Scans a box 17 wide, 9 tall (−3 to +5) and 17 deep around the player, records each door
     * block through m_7949_, and calls m_153165_ with false on those whose f_52727_ property is
     * true. Any earlier list for this player is replaced.
     */
    private static void captureAndCloseNearbyDoors(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        BlockPos center = player.m_20183_();
        List<BlockPos> locked = new ArrayList<>();

        for (BlockPos position : BlockPos.m_121940_(center.m_7918_(-8, -3, -8), center.m_7918_(8, 5, 8))) {
            BlockState state = level.m_8055_(position);
            if (!(state.m_60734_() instanceof DoorBlock door)) continue;
            BlockPos lower = position.m_7949_();
            locked.add(lower);
            if (state.m_61143_(DoorBlock.f_52727_)) door.m_153165_(player, level, state, lower, false);
        }

        UUID playerId = player.m_20148_();
        LOCKED_DOORS.put(playerId, locked);
        LOCKED_DOOR_DIMENSIONS.put(playerId, level.m_46472_());
    }

    /**
     * With no list, or after a dimension change, this captures afresh around the current position.
     * Otherwise it re-applies only to recorded positions that still hold a door.
     */
    private static void enforceLockedDoors(ServerPlayer player) {
        UUID playerId = player.m_20148_();
        ServerLevel level = player.m_284548_();
        List<BlockPos> locked = LOCKED_DOORS.get(playerId);
        ResourceKey<Level> dimension = LOCKED_DOOR_DIMENSIONS.get(playerId);
        if (locked == null || !level.m_46472_().equals(dimension)) {
            captureAndCloseNearbyDoors(player);
            return;
        }

        for (BlockPos position : locked) {
            BlockState state = level.m_8055_(position);
            if (state.m_60734_() instanceof DoorBlock door && state.m_61143_(DoorBlock.f_52727_)) {
                door.m_153165_(player, level, state, position, false);
            }
        }
    }

    private static void clearLockedDoors(ServerPlayer player) {
        UUID playerId = player.m_20148_();
        LOCKED_DOORS.remove(playerId);
        LOCKED_DOOR_DIMENSIONS.remove(playerId);
    }

    private static Vec3 horizontalLook(ServerPlayer player) {
        // Look flattened to the horizontal plane. Looking almost straight up or down leaves a
        // near-zero vector, so +Z is used instead of normalising it.
        Vec3 look = new Vec3(player.m_20154_().f_82479_, 0.0D, player.m_20154_().f_82481_);
        return look.m_82556_() < 0.001D ? new Vec3(0.0D, 0.0D, 1.0D) : look.m_82541_();
    }

    private static boolean isLookingAt(ServerPlayer player, StalkerEntity entity) {
        Vec3 toEntity = entity.m_146892_().m_82546_(player.m_146892_());
        // Only counts within 60 blocks (3600 = 60²) and not at near-zero separation, where
        // normalising would be unstable.
        if (toEntity.m_82556_() > 3600.0D || toEntity.m_82556_() < 0.01D) return false;
        // A dot product above 0.965 means within about 15° of the view direction, and the
        // m_142582_ check must also pass.
        return player.m_20154_().m_82541_().m_82526_(toEntity.m_82541_()) > 0.965D && player.m_142582_(entity);
    }

    /**
     * Draws whole seconds from the cave, day or night range, converts them to ticks, scales day
     * surface draws by 0.55 and floors the result at 60 ticks. For example, a day draw of 45 gives
     * 45 × 20 × 0.55 = 495 ticks.
     */
    private static long randomDelay(ServerPlayer player, boolean initial) {
        boolean underground = isInCave(player);
        boolean daytime = isDaytime(player);
        int min = underground ? CAVE_ENCOUNTER_MIN_SECONDS
                : daytime ? StalkerConfig.DAY_ENCOUNTER_MIN_SECONDS.get()
                : StalkerConfig.ENCOUNTER_MIN_SECONDS.get();
        int max = Math.max(min, underground ? CAVE_ENCOUNTER_MAX_SECONDS
                : daytime ? StalkerConfig.DAY_ENCOUNTER_MAX_SECONDS.get()
                : StalkerConfig.ENCOUNTER_MAX_SECONDS.get());
        double multiplier = daytime && !underground ? DAY_ENCOUNTER_DELAY_MULTIPLIER : 1.0D;
        long delay = Math.max(60L, Math.round((min + player.m_217043_().m_188503_(max - min + 1)) * 20.0D * multiplier));
        // The initial call adds a lead of 60, 120 or 600 ticks for cave, day or night.
        return initial ? delay + (underground ? 60L : daytime ? 120L : 600L) : delay;
    }

    /**
     * Only applies by day or underground. A NextEncounter that is unset or further away than the
     * current maximum delay is redrawn. For example, a night delay of 3000 ticks is cut when the
     * player enters a cave, where the maximum is 360.
     */
    private static void clampEncounterSchedule(ServerPlayer player, CompoundTag tag, long ticks, boolean underground) {
        boolean daytime = isDaytime(player);
        if (!underground && !daytime) return;

        long maxDelay = underground ? CAVE_ENCOUNTER_MAX_SECONDS * 20L
                : Math.max(60L, Math.round(StalkerConfig.DAY_ENCOUNTER_MAX_SECONDS.get() * 20.0D
                * DAY_ENCOUNTER_DELAY_MULTIPLIER));
        long next = tag.m_128454_("NextEncounter");
        if (next <= 0L || next > ticks + maxDelay) tag.m_128356_("NextEncounter", ticks + randomDelay(player, false));
    }

    private static boolean isInCave(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        // Only the f_46428_ level counts.
        if (!level.m_46472_().equals(Level.f_46428_)) return false;
        BlockPos position = player.m_20183_();
        if (level.m_45527_(position.m_7494_())) return false;
        int surface = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, position.m_123341_(), position.m_123343_());
        // At least 7 blocks below the column's surface height. For example, surface 70 and feet at
        // 63 counts as a cave.
        return surface - position.m_123342_() >= 7;
    }

    private static boolean shouldStartNightHunt(ServerPlayer player, CompoundTag tag) {
        return StalkerConfig.ENABLE_NIGHT_HUNTS.get() && !player.m_5803_() && isNightHuntTime(player)
                && tag.m_128454_("LastNightHuntDay") != currentDay(player);
    }

    private static boolean isDaytime(ServerPlayer player) {
        if (!player.m_284548_().m_46472_().equals(Level.f_46428_)) return false;
        // floorMod keeps negative day time in 0..23999. Times before 13000 or from 23000 count as
        // day, so world time 72500 → 500 is day.
        long time = Math.floorMod(player.m_284548_().m_46468_(), 24_000L);
        return time < 13_000L || time >= 23_000L;
    }

    private static boolean isNightHuntTime(ServerPlayer player) {
        if (!player.m_284548_().m_46472_().equals(Level.f_46428_)) return false;
        long time = Math.floorMod(player.m_284548_().m_46468_(), 24_000L);
        // From the configured start up to 23000. A start at or above 23000 leaves no window.
        return time >= StalkerConfig.NIGHT_HUNT_START_TIME.get() && time < 23_000L;
    }

    private static long currentDay(ServerPlayer player) {
        // floorDiv gives consistent day numbers even for negative times.
        return Math.floorDiv(player.m_284548_().m_46468_(), 24_000L);
    }

    private static long horrorMusicDelay(ServerPlayer player) {
        int min = StalkerConfig.HORROR_MUSIC_MIN_SECONDS.get();
        int max = Math.max(min, StalkerConfig.HORROR_MUSIC_MAX_SECONDS.get());
        // Seconds range in ticks. For example, min 60 and max 90 gives 1200 to 1800.
        return (min + player.m_217043_().m_188503_(max - min + 1)) * 20L;
    }

    private static long aftermathAttackDelay(ServerPlayer player) {
        int min = StalkerConfig.AFTERMATH_ATTACK_MIN_SECONDS.get();
        int max = Math.max(min, StalkerConfig.AFTERMATH_ATTACK_MAX_SECONDS.get());
        return (min + player.m_217043_().m_188503_(max - min + 1)) * 20L;
    }

    private static long nightRelocationDelay(ServerPlayer player) {
        // 7 to 15 seconds, so 140 to 300 ticks.
        return (NIGHT_REAPPEAR_MIN_SECONDS
                + player.m_217043_().m_188503_(NIGHT_REAPPEAR_MAX_SECONDS - NIGHT_REAPPEAR_MIN_SECONDS + 1)) * 20L;
    }

    /**
     * A stored time of 0 or less, as after a reset, only schedules the next play and does not play
     * now.
     */
    private static void tickHorrorMusic(ServerPlayer player, CompoundTag tag, long ticks) {
        if (!StalkerConfig.ENABLE_HORROR_MUSIC.get() || player.m_5803_()) return;
        long next = tag.m_128454_("NextHorrorMusic");
        if (next <= 0L) {
            tag.m_128356_("NextHorrorMusic", ticks + horrorMusicDelay(player));
        } else if (ticks >= next) {
            playHorrorMusic(player, tag, ticks);
        }
    }

    /**
     * Playing always pushes the next scheduled time forward, so commandMusic also delays the
     * natural cue.
     */
    private static void playHorrorMusic(ServerPlayer player, CompoundTag tag, long ticks) {
        player.m_6330_(ModSounds.HORROR_MUSIC.get(), SoundSource.MUSIC, 0.58F,
                0.94F + player.m_217043_().m_188501_() * 0.08F);
        tag.m_128356_("NextHorrorMusic", ticks + horrorMusicDelay(player));
    }

    private static void playApproachMusic(ServerPlayer player) {
        player.m_6330_(ModSounds.APPROACH_MUSIC.get(), SoundSource.MUSIC, 0.82F, 1.0F);
    }

    public static boolean isBlockLocked(Player player) {
        // Always false for non-server players. True only during COUNTDOWN and JUMPSCARE.
        if (!(player instanceof ServerPlayer serverPlayer)) return false;
        int phase = state(serverPlayer).m_128451_("Phase");
        return phase == COUNTDOWN || phase == JUMPSCARE;
    }

    /**
     * Refuses sleep only in the aftermath, in the f_46428_ level, between times 12542 and 23459,
     * and on nights an even number of days after HouseCompletedDay. For example, with completion
     * on day 10, day 12 is refused and day 11 is allowed.
     */
    public static boolean shouldBlockSleep(ServerPlayer player) {
        CompoundTag tag = state(player);
        if (!tag.m_128471_("HouseEventCompleted") || tag.m_128451_("Phase") != STALKING) return false;
        if (!player.m_284548_().m_46472_().equals(Level.f_46428_)) return false;

        long time = Math.floorMod(player.m_284548_().m_46468_(), 24_000L);
        if (time < 12_542L || time >= 23_460L) return false;

        // Sleep is blocked on every other night, counted from the day the house event ended.
        return Math.floorMod(currentDay(player) - tag.m_128454_("HouseCompletedDay"), 2L) == 0L;
    }

    public static void onBlockedSleep(ServerPlayer player) {
        CompoundTag tag = state(player);
        player.m_213846_(Component.m_237113_("He Is Near! You Cant Sleep.")
                .m_130944_(ChatFormatting.DARK_RED, ChatFormatting.BOLD));

        long ticks = tag.m_128454_("PlayTicks");
        if (!tag.m_128471_("AftermathAttackActive")) {
            // Moves the next attack to 40 to 100 ticks from now, unless one is already scheduled
            // sooner. An attack in progress is left alone.
            long soon = ticks + 40L + player.m_217043_().m_188503_(61);
            long scheduled = tag.m_128454_("NextAftermathAttack");
            if (scheduled <= 0L || soon < scheduled) tag.m_128356_("NextAftermathAttack", soon);
        }
        player.m_6330_(ModSounds.BREATHING.get(), SoundSource.AMBIENT, 0.95F, 0.68F);
        StalkerNetwork.effect(player, EffectPacket.DISTORT, 24, 0.55F);
        save(player, tag);
    }

    public static boolean hasInfiniteBattery(Player player) {
        return playerSettings(player).m_128471_(INFINITE_BATTERY);
    }

    /**
     * Returns true only when the flag was not already set. Both stacks from m_21205_ and m_21206_
     * are repaired either way.
     */
    public static boolean enableInfiniteBattery(ServerPlayer player) {
        CompoundTag tag = playerSettings(player);
        boolean changed = !tag.m_128471_(INFINITE_BATTERY);
        tag.m_128379_(INFINITE_BATTERY, true);
        savePlayerSettings(player, tag);
        repairFlashlight(player.m_21205_());
        repairFlashlight(player.m_21206_());
        return changed;
    }

    public static void commandEncounter(ServerPlayer player) {
        CompoundTag tag = state(player);
        StalkerEntity entity = ensureEntity(player, tag);
        if (entity != null) {
            // Forces the phase to STALKING without touching other phase fields, then places an
            // encounter straight away.
            tag.m_128405_("Phase", STALKING);
            forceEncounter(player, entity, tag);
            save(player, tag);
        }
    }

    public static void commandCaveEncounter(ServerPlayer player) {
        CompoundTag tag = state(player);
        StalkerEntity entity = ensureEntity(player, tag);
        if (entity != null) {
            tag.m_128405_("Phase", STALKING);
            // Falls back to a surface encounter when no cave spot is found.
            if (!forceCaveEncounter(player, entity, tag)) forceEncounter(player, entity, tag);
            save(player, tag);
        }
    }

    public static void commandCountdown(ServerPlayer player) {
        startCountdown(player, state(player));
    }

    public static void commandChase(ServerPlayer player) {
        CompoundTag tag = state(player);
        StalkerEntity entity = ensureEntity(player, tag);
        // Passes false, so the player is not moved outdoors first.
        if (entity != null) beginChase(player, entity, tag, false);
    }

    public static void commandNightHunt(ServerPlayer player) {
        CompoundTag tag = state(player);
        StalkerEntity entity = ensureEntity(player, tag);
        // The current PlayTicks is the base for the relocation schedule.
        if (entity != null) beginNightHunt(player, entity, tag, tag.m_128454_("PlayTicks"));
    }

    public static void commandMusic(ServerPlayer player) {
        CompoundTag tag = state(player);
        playHorrorMusic(player, tag, tag.m_128454_("PlayTicks"));
        save(player, tag);
    }

    /**
     * Discards the bound entity in every level, releases its chunk, drops only the ROOT story
     * compound, and runs initialize again. The intro and a new entity follow, and settings are
     * kept.
     */
    public static void reset(ServerPlayer player) {
        CompoundTag tag = state(player);
        if (tag.m_128403_("Entity")) {
            UUID id = tag.m_128342_("Entity");
            for (ServerLevel level : player.m_20194_().m_129785_()) {
                Entity entity = level.m_8791_(id);
                if (entity != null) entity.m_146870_();
            }
        }
        unforceChunk(player.m_20194_(), tag);
        CompoundTag persisted = player.getPersistentData().m_128469_(Player.PERSISTED_NBT_TAG);
        persisted.m_128473_(ROOT);
        player.getPersistentData().m_128365_(Player.PERSISTED_NBT_TAG, persisted);
        initialize(player);
        sync(player, state(player));
    }

    public static Component status(ServerPlayer player) {
        CompoundTag tag = state(player);
        // STALKING after the house event is reported as AFTERMATH.
        String phase = tag.m_128471_("HouseEventCompleted") && tag.m_128451_("Phase") == STALKING ? "AFTERMATH" : switch (tag.m_128451_("Phase")) {
            case STALKING -> "STALKING";
            case COUNTDOWN -> "COUNTDOWN";
            case JUMPSCARE -> "JUMPSCARE";
            case CHASE -> "CHASE";
            case NIGHT_HUNT -> "NIGHT_HUNT";
            default -> "UNKNOWN";
        };
        return Component.m_237113_("Stalker: " + phase + " | distance=" + tag.m_128451_("Distance") + " | playTicks=" + tag.m_128454_("PlayTicks")).m_130940_(ChatFormatting.GRAY);
    }

    /**
     * Copies both compounds from the old player to the new one with m_6426_, each only when it is
     * present as a compound.
     */
    public static void copyPersistentState(Player original, Player clone) {
        CompoundTag from = original.getPersistentData().m_128469_(Player.PERSISTED_NBT_TAG);
        CompoundTag to = clone.getPersistentData().m_128469_(Player.PERSISTED_NBT_TAG);
        if (from.m_128425_(ROOT, Tag.f_178203_)) to.m_128365_(ROOT, from.m_128469_(ROOT).m_6426_());
        if (from.m_128425_(PLAYER_ROOT, Tag.f_178203_)) {
            to.m_128365_(PLAYER_ROOT, from.m_128469_(PLAYER_ROOT).m_6426_());
        }
        clone.getPersistentData().m_128365_(Player.PERSISTED_NBT_TAG, to);
    }

    private static void sync(ServerPlayer player, CompoundTag tag) {
        int phase = tag.m_128451_("Phase");
        int distance = tag.m_128451_("Distance");
        // The distance readout is shown only during COUNTDOWN and JUMPSCARE.
        boolean showDistance = phase == COUNTDOWN || phase == JUMPSCARE;
        float intensity;
        if (phase == COUNTDOWN || phase == JUMPSCARE) {
            // Countdown intensity is progress from start to 5. With start 400 and Distance 200, it
            // is 200 / 395 ≈ 0.51. Raising start to at least 6 keeps the divisor at 1 or more.
            int start = Math.max(6, StalkerConfig.COUNTDOWN_START.get());
            intensity = Mth.m_14036_((float) (start - distance) / (start - 5), 0.0F, 1.0F);
        } else if (phase == CHASE || phase == NIGHT_HUNT) {
            // Chase and hunt intensity is 0 at 55 blocks or more, 0.5 at 30 and 1 at 5 or less.
            intensity = Mth.m_14036_((55F - Math.min(55, distance)) / 50F, 0.0F, 1.0F);
        } else {
            intensity = 0.0F;
        }
        StalkerNetwork.sync(player, phase, distance, showDistance, intensity);
    }

    /**
     * Creates the ROOT compound on first access, reinstalls the persisted compound and returns the
     * child that callers edit and pass to save.
     */
    private static CompoundTag state(ServerPlayer player) {
        CompoundTag persisted = player.getPersistentData().m_128469_(Player.PERSISTED_NBT_TAG);
        if (!persisted.m_128425_(ROOT, Tag.f_178203_)) {
            persisted.m_128365_(ROOT, new CompoundTag());
        }
        player.getPersistentData().m_128365_(Player.PERSISTED_NBT_TAG, persisted);
        return persisted.m_128469_(ROOT);
    }

    /**
     * Runs once per player settings. The item is added only when the inventory does not already
     * hold one, but the flag and tip are set either way.
     */
    private static void ensureStarterFlashlight(ServerPlayer player) {
        CompoundTag tag = playerSettings(player);
        if (tag.m_128471_(STARTER_FLASHLIGHT_GRANTED)) return;

        ItemStack flashlight = ModItems.FLASHLIGHT.get().m_7968_();
        if (!player.m_150109_().m_36063_(flashlight)) {
            player.m_150109_().m_36054_(flashlight);
        }
        tag.m_128379_(STARTER_FLASHLIGHT_GRANTED, true);
        savePlayerSettings(player, tag);
        player.m_213846_(Component.m_237115_("message.stalker.infinite_battery_tip")
                .m_130940_(ChatFormatting.AQUA));
    }

    private static void repairFlashlight(ItemStack stack) {
        // Only a flashlight stack with a positive m_41773_ value is changed, and it is set to 0.
        if (stack.m_150930_(ModItems.FLASHLIGHT.get()) && stack.m_41773_() > 0) {
            stack.m_41721_(0);
        }
    }

    /**
     * Same create-and-return pattern as state, for the settings compound.
     */
    private static CompoundTag playerSettings(Player player) {
        CompoundTag persisted = player.getPersistentData().m_128469_(Player.PERSISTED_NBT_TAG);
        if (!persisted.m_128425_(PLAYER_ROOT, Tag.f_178203_)) {
            persisted.m_128365_(PLAYER_ROOT, new CompoundTag());
        }
        player.getPersistentData().m_128365_(Player.PERSISTED_NBT_TAG, persisted);
        return persisted.m_128469_(PLAYER_ROOT);
    }

    private static void savePlayerSettings(Player player, CompoundTag tag) {
        CompoundTag persisted = player.getPersistentData().m_128469_(Player.PERSISTED_NBT_TAG);
        persisted.m_128365_(PLAYER_ROOT, tag);
        player.getPersistentData().m_128365_(Player.PERSISTED_NBT_TAG, persisted);
    }

    private static void save(ServerPlayer player, CompoundTag tag) {
        CompoundTag persisted = player.getPersistentData().m_128469_(Player.PERSISTED_NBT_TAG);
        persisted.m_128365_(ROOT, tag);
        player.getPersistentData().m_128365_(Player.PERSISTED_NBT_TAG, persisted);
    }
}
