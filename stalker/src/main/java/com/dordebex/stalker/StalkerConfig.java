/*
 * Defines the mod's configuration as one Forge config spec, built once in the static initializer.
 * Each setting gets a default and an allowed range inside a named section (spawn, story, chase,
 * client, flashlight, villageGuards). Each handle is kept in a static final field that other code
 * reads with get(). SPEC is built only after every value has been defined, so it contains all of
 * them.
 */
package com.dordebex.stalker;

import net.minecraftforge.common.ForgeConfigSpec;

public final class StalkerConfig {
    /**
     * The finished spec holding every value defined below, assigned as the last step of the static
     * block.
     */
    public static final ForgeConfigSpec SPEC;

    /**
     * Both spawn distances are in blocks, and each has its own range.
     */
    public static final ForgeConfigSpec.IntValue INITIAL_MIN_DISTANCE;
    public static final ForgeConfigSpec.IntValue INITIAL_MAX_DISTANCE;
    public static final ForgeConfigSpec.IntValue HOUSE_EVENT_MINUTES;
    public static final ForgeConfigSpec.IntValue FORCED_EVENT_MINUTES;
    /**
     * Starting value of the approach counter; it may be set from 50 to 1000.
     */
    public static final ForgeConfigSpec.IntValue COUNTDOWN_START;

    public static final ForgeConfigSpec.IntValue ENCOUNTER_MIN_SECONDS;
    public static final ForgeConfigSpec.IntValue ENCOUNTER_MAX_SECONDS;
    public static final ForgeConfigSpec.IntValue DAY_ENCOUNTER_MIN_SECONDS;
    public static final ForgeConfigSpec.IntValue DAY_ENCOUNTER_MAX_SECONDS;
    public static final ForgeConfigSpec.BooleanValue ENABLE_NIGHT_HUNTS;
    public static final ForgeConfigSpec.IntValue NIGHT_HUNT_START_TIME;
    public static final ForgeConfigSpec.BooleanValue ENABLE_HORROR_MUSIC;
    public static final ForgeConfigSpec.IntValue HORROR_MUSIC_MIN_SECONDS;
    public static final ForgeConfigSpec.IntValue HORROR_MUSIC_MAX_SECONDS;
    public static final ForgeConfigSpec.DoubleValue CHASE_SPEED;
    public static final ForgeConfigSpec.IntValue SCRIPTED_CHASE_SECONDS;
    public static final ForgeConfigSpec.IntValue AFTERMATH_ATTACK_MIN_SECONDS;
    public static final ForgeConfigSpec.IntValue AFTERMATH_ATTACK_MAX_SECONDS;
    public static final ForgeConfigSpec.IntValue AFTERMATH_ATTACK_DURATION_SECONDS;
    public static final ForgeConfigSpec.BooleanValue BREAK_WEAK_BLOCKS;
    public static final ForgeConfigSpec.BooleanValue ENABLE_FALL_DAMAGE;

    public static final ForgeConfigSpec.BooleanValue CAMERA_EFFECTS;
    public static final ForgeConfigSpec.BooleanValue ENABLE_JUMPSCARE;
    public static final ForgeConfigSpec.BooleanValue ENABLE_ZOOM;

    public static final ForgeConfigSpec.IntValue FLASHLIGHT_RANGE;
    public static final ForgeConfigSpec.DoubleValue VILLAGE_FLASHLIGHT_CHANCE;
    public static final ForgeConfigSpec.BooleanValue ENABLE_VILLAGE_GUARDS;
    public static final ForgeConfigSpec.IntValue VILLAGERS_PER_GUARD;
    public static final ForgeConfigSpec.IntValue MAX_GUARDS_PER_VILLAGE;

    static {
        // A single builder is shared by every section, so the push and pop calls must stay
        // balanced.
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();

        // push opens a named section, so the keys below are stored as spawn.initialMinDistance and
        // so on; the matching pop returns to the top level before the next section opens.
        b.push("spawn");
        // defineInRange takes a key, a default and then the inclusive lower and upper bounds: here
        // the default is 300 and the accepted range is 96 to 1000.
        INITIAL_MIN_DISTANCE = b.comment("Minimum secret spawn distance in blocks.").defineInRange("initialMinDistance", 300, 96, 1000);
        INITIAL_MAX_DISTANCE = b.comment("Maximum secret spawn distance in blocks.").defineInRange("initialMaxDistance", 600, 128, 1600);
        b.pop();

        b.push("story");
        HOUSE_EVENT_MINUTES = b.comment("Earliest minute at which entering a detected house can begin the event.").defineInRange("houseEventMinutes", 10, 1, 120);
        FORCED_EVENT_MINUTES = b.comment("Fallback minute when the event starts even if a house was not detected.").defineInRange("forcedEventMinutes", 18, 2, 180);
        COUNTDOWN_START = b.comment("Starting value of the approach counter.").defineInRange("countdownStart", 400, 50, 1000);
        ENCOUNTER_MIN_SECONDS = b.comment("Minimum delay between rare stalking encounters.").defineInRange("encounterMinSeconds", 75, 15, 900);
        ENCOUNTER_MAX_SECONDS = b.comment("Maximum delay between rare stalking encounters.").defineInRange("encounterMaxSeconds", 240, 30, 1800);
        DAY_ENCOUNTER_MIN_SECONDS = b.comment("Minimum delay between Stalker sightings during daylight.").defineInRange("dayEncounterMinSeconds", 25, 8, 600);
        DAY_ENCOUNTER_MAX_SECONDS = b.comment("Maximum delay between Stalker sightings during daylight.").defineInRange("dayEncounterMaxSeconds", 70, 12, 900);
        ENABLE_NIGHT_HUNTS = b.comment("If enabled, The Stalker attacks at night when the player does not sleep.").define("enableNightHunts", true);
        // The value is a day-time tick, limited to 13000 to 22000; the default of 13500 falls
        // early in that span.
        NIGHT_HUNT_START_TIME = b.comment("Minecraft day-time tick at which an unslept night hunt begins. Night is roughly 13000-23000.").defineInRange("nightHuntStartTime", 13500, 13000, 22000);
        ENABLE_HORROR_MUSIC = b.comment("Allow rare original horror-music events.").define("enableHorrorMusic", true);
        HORROR_MUSIC_MIN_SECONDS = b.comment("Minimum delay between horror-music events.").defineInRange("horrorMusicMinSeconds", 150, 30, 1800);
        HORROR_MUSIC_MAX_SECONDS = b.comment("Maximum delay between horror-music events.").defineInRange("horrorMusicMaxSeconds", 360, 45, 3600);
        b.pop();

        b.push("chase");
        // This is a double setting, not an int: the default is 0.52, allowed from 0.25 to 0.85.
        CHASE_SPEED = b.comment("Base chase movement speed. Vanilla hostile mobs are usually near 0.25-0.35.").defineInRange("chaseSpeed", 0.52D, 0.25D, 0.85D);
        SCRIPTED_CHASE_SECONDS = b.comment("Length of the scripted RUN chase before the player escapes.").defineInRange("scriptedChaseSeconds", 35, 10, 180);
        AFTERMATH_ATTACK_MIN_SECONDS = b.comment("Minimum delay between rare nonlethal attacks after the house event.").defineInRange("aftermathAttackMinSeconds", 90, 20, 1800);
        AFTERMATH_ATTACK_MAX_SECONDS = b.comment("Maximum delay between rare nonlethal attacks after the house event.").defineInRange("aftermathAttackMaxSeconds", 240, 30, 3600);
        AFTERMATH_ATTACK_DURATION_SECONDS = b.comment("Length of each rare nonlethal attack after the house event.").defineInRange("aftermathAttackDurationSeconds", 12, 4, 60);
        BREAK_WEAK_BLOCKS = b.comment("Allow the Stalker to break doors, glass, leaves and very weak blocks when mobGriefing is enabled.").define("breakWeakBlocks", true);
        ENABLE_FALL_DAMAGE = b.comment("Force the vanilla fallDamage gamerule on and allow the Stalker to take normal fall damage.").define("enableFallDamage", true);
        b.pop();

        b.push("client");
        CAMERA_EFFECTS = b.comment("Enable camera shake, darker fog and distortion overlays.").define("cameraEffects", true);
        ENABLE_JUMPSCARE = b.comment("Enable the full-screen face at the end of the approach.").define("enableJumpscare", true);
        ENABLE_ZOOM = b.comment("Enable hold-Z zoom and mouse-wheel zoom adjustment.").define("enableZoom", true);
        b.pop();

        b.push("flashlight");
        FLASHLIGHT_RANGE = b.comment("Maximum flashlight beam range in blocks.").defineInRange("range", 18, 8, 32);
        // The chance is a probability from 0.0 to 1.0, so the default of 0.32 means about one
        // chest in three.
        VILLAGE_FLASHLIGHT_CHANCE = b.comment("Chance that each village chest contains a flashlight.").defineInRange("villageChestChance", 0.32D, 0.0D, 1.0D);
        b.pop();

        b.push("villageGuards");
        ENABLE_VILLAGE_GUARDS = b.comment("Allow crossbow guards to appear in loaded villages.").define("enabled", true);
        // With the default of 4, twelve adult villagers give about three guards;
        // maxGuardsPerVillage caps that number.
        VILLAGERS_PER_GUARD = b.comment("Approximately one guard is maintained per this many adult villagers.").defineInRange("villagersPerGuard", 4, 2, 12);
        MAX_GUARDS_PER_VILLAGE = b.comment("Maximum guards maintained around one loaded village.").defineInRange("maxGuardsPerVillage", 4, 1, 12);
        b.pop();

        // build() runs after the last pop, so every section above is part of SPEC.
        SPEC = b.build();
    }

    /**
     * The class only holds static settings and is never instantiated.
     */
    private StalkerConfig() {
    }
}
