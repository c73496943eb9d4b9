/*
 * Drives the stalker story end to end through TestWorld. The story lives as the StalkerStory
 * compound under the player's PlayerPersisted data, with Phase 1 to 5 meaning STALKING, COUNTDOWN,
 * JUMPSCARE, CHASE and NIGHT_HUNT, as the status names show. Tests write fields such as PlayTicks,
 * NextEncounter, Distance or EventTicks just before a tick, so a timed step fires at once. Forge
 * events are posted straight onto the event bus to check cancellation of block, click and sleep
 * actions. ClientState holds what sync sends to the client in static fields, so it is cleared
 * after every test.
 */
package com.dordebex.stalker.story;

import static net.minecraft.world.InteractionHand.*;
import static net.minecraft.world.InteractionResult.*;
import static org.junit.jupiter.api.Assertions.*;

import com.dordebex.stalker.TestWorld;
import com.dordebex.stalker.client.ClientState;
import com.dordebex.stalker.entity.StalkerEntity;
import com.dordebex.stalker.registry.*;
import java.util.*;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.*;
import net.minecraft.server.level.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.*;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.Event;
import org.junit.jupiter.api.*;

class StoryTest {
    @AfterEach
    void resetClient() {
        ClientState.reset();
    }

    /**
     * Story state sits two compounds deep. Tests write into the returned tag and expect the
     * director to see those writes on the next tick.
     */
    static CompoundTag st(ServerPlayer p) {
        return p.getPersistentData().m_128469_("PlayerPersisted").m_128469_("StalkerStory");
    }

    static CompoundTag st(TestWorld w) {
        return st(w.player);
    }

    /**
     * Player settings sit in a sibling compound, which is why reset can rebuild the story while
     * keeping them.
     */
    static CompoundTag settings(ServerPlayer p) {
        return p.getPersistentData().m_128469_("PlayerPersisted").m_128469_("StalkerPlayerSettings");
    }

    /**
     * The stalker is found by the UUID stored under Entity, searched only in the overworld level.
     */
    static StalkerEntity stalker(TestWorld w) {
        return (StalkerEntity) w.level.m_8791_(st(w).m_128342_("Entity"));
    }

    static int ph(TestWorld w) {
        return st(w).m_128451_("Phase");
    }

    static int tp(TestWorld w, int ticks) {
        w.tick(ticks);
        return ph(w);
    }

    static boolean fmt(TestWorld w, ChatFormatting f) {
        return ((MutableComponent) w.player.getMessages().get(w.player.getMessages().size() - 1).text()).getFormats().contains(f);
    }

    /**
     * Both corners are inclusive. For example, house fills -2..2 on x and z, which is five blocks
     * a side.
     */
    static void fill(ServerLevel l, int x1, int y1, int z1, int x2, int y2, int z2, Block b) {
        for (BlockPos p : BlockPos.m_121940_(new BlockPos(x1, y1, z1), new BlockPos(x2, y2, z2))) l.m_7731_(p, b.m_49966_(), 3);
    }

    /**
     * Builds a 5x5x5 plank shell with a hollow 3x3x3 room at y 64-66 and a door in the z=2 wall.
     * The door's f_52727_ property is set to true.
     */
    static void house(ServerLevel l) {
        fill(l, -2, 63, -2, 2, 67, 2, Blocks.OAK_PLANKS);
        fill(l, -1, 64, -1, 1, 66, 1, Blocks.f_50016_);
        l.m_7731_(new BlockPos(0, 64, 2), Blocks.OAK_DOOR.m_49966_().m_61124_(DoorBlock.f_52727_, true), 3);
    }

    static boolean open(TestWorld w, BlockPos door) {
        return w.level.m_8055_(door).m_61143_(DoorBlock.f_52727_);
    }

    static PlayerInteractEvent.RightClickBlock click(TestWorld w, BlockPos pos) {
        return post(new PlayerInteractEvent.RightClickBlock(w.player, MAIN_HAND, pos));
    }

    /**
     * Converts block x and z to chunk coordinates by shifting right by 4. For example, block 650
     * gives chunk 40.
     */
    static boolean forced(TestWorld w, StalkerEntity e) {
        return w.level.isForced(e.m_20183_().m_123341_() >> 4, e.m_20183_().m_123343_() >> 4);
    }

    /**
     * Returns the posted event so that its cancellation and result can be read afterwards.
     */
    static <E extends Event> E post(E e) {
        MinecraftForge.EVENT_BUS.post(e);
        return e;
    }

    /**
     * Moves the stalker into the nether and records a forced chunk (40, 0) there in the story,
     * giving a stalker stranded in another dimension.
     */
    static StalkerEntity toNether(TestWorld w, ServerLevel nether) {
        StalkerEntity old = stalker(w);
        w.level.removeEntity(old);
        nether.m_7967_(old);
        st(w).m_128359_("ForcedDimension", "minecraft:the_nether");
        st(w).m_128405_("ForcedChunkX", 40);
        st(w).m_128405_("ForcedChunkZ", 0);
        nether.m_8602_(40, 0, true);
        return old;
    }

    // /stalker status and its phase names: gray line to the caller, AFTERMATH only while stalking, console refused
    @Test
    void statusCommand() throws Exception {
        TestWorld w = TestWorld.create();
        // Three ticks make playTicks=3, and the story starts at distance 400.
        w.tick(3);
        assertEquals(1, w.command("/stalker status"));
        assertEquals("Stalker: STALKING | distance=400 | playTicks=3", w.lastMessage());
        assertTrue(fmt(w, ChatFormatting.GRAY));
        // Indexes 0 to 6 set the phase directly, and 0 and 6 show UNKNOWN. Index 7 is phase 1 with
        // HouseEventCompleted and shows AFTERMATH. Index 8 is phase 4 with the same flag and still
        // shows CHASE, so AFTERMATH replaces only STALKING.
        String[] names = {"UNKNOWN", "STALKING", "COUNTDOWN", "JUMPSCARE", "CHASE", "NIGHT_HUNT", "UNKNOWN", "AFTERMATH", "CHASE"};
        for (int i = 0; i < names.length; i++) {
            st(w).m_128405_("Phase", i < 7 ? i : i == 7 ? 1 : 4);
            st(w).m_128379_("HouseEventCompleted", i >= 7);
            w.command("stalker status");
            assertTrue(w.lastMessage().startsWith("Stalker: " + names[i] + " |"));
        }
        List<Component> console = new ArrayList<>();
        // A console source with no entity gets result 0, and its reply is not a status line.
        assertEquals(0, w.server.getCommands().performPrefixedCommand(new CommandSourceStack(w.server, null, 4, console::add), "stalker status"));
        assertFalse(console.get(0).getString().startsWith("Stalker"));
    }

    // Each test subcommand forces its event with a gray confirmation; refused below permission 2
    @Test
    void testCommands() throws Exception {
        TestWorld w = TestWorld.create();
        ServerPlayer p = w.player;
        // At permission 1 all three commands return 0, and the unchanged phase 1 shows the chase
        // was never forced.
        p.setPermissionLevel(1);
        for (String c : new String[] {"stalker test chase", "stalker reset", "infinitebattery"}) assertEquals(0, w.command(c));
        assertEquals(1, ph(w));
        p.setPermissionLevel(2);
        StalkerEntity e = stalker(w);
        assertEquals(1, w.command("stalker test encounter"));
        assertEquals("Rare encounter forced.", w.lastMessage());
        assertTrue(e.isManifested() && e.m_20280_(p) < 10000);
        w.command("stalker test countdown");
        assertEquals("House countdown forced.", w.lastMessage());
        assertEquals(2, ph(w));
        w.command("stalker test chase");
        assertEquals("Chase forced.", w.lastMessage());
        assertEquals(4, ph(w));
        // A forced chase is non-lethal and starts the client run effect. The forced night hunt
        // below is lethal.
        assertTrue(e.isChasing() && e.isNonLethal() && ClientState.runTicks > 0);
        w.command("stalker test night");
        assertEquals("Night hunt forced.", w.lastMessage());
        assertEquals(5, ph(w));
        assertTrue(e.isChasing() && !e.isNonLethal());
        w.command("stalker test music");
        assertEquals("Horror music forced.", w.lastMessage());
        assertSame(ModSounds.HORROR_MUSIC.get(), p.getHeardSounds().get(p.getHeardSounds().size() - 1).sound());
    }

    // Reset removes the stalker in every level with its forced chunk, rebuilds the story, keeps settings; ensureEntity replaces a stalker in another dimension
    @Test
    void resetCommand() throws Exception {
        TestWorld w = TestWorld.create();
        // Infinite battery is set first so the reset can be shown to keep player settings.
        w.command("infinitebattery");
        ServerLevel nether = w.server.m_129880_(Level.NETHER);
        StalkerEntity old = toNether(w, nether);
        assertEquals(1, w.command("stalker reset"));
        assertEquals("Stalker story reset.", w.lastMessage());
        // Reset finds the stalker even in the nether and releases its forced chunk there. It then
        // spawns a new entity with a different UUID.
        assertTrue(old.isRemoved() && !nether.isForced(40, 0));
        assertNotEquals(old.m_20148_(), st(w).m_128342_("Entity"));
        assertTrue(StalkerDirector.hasInfiniteBattery(w.player) && settings(w.player).m_128471_("StarterFlashlightGranted"));
        // This time there is no reset: a single tick replaces the stranded stalker, unforces the
        // nether chunk and forces the chunk of the new overworld stalker.
        old = toNether(w, nether);
        w.tick(1);
        assertTrue(old.isRemoved() && !nether.isForced(40, 0));
        assertTrue(forced(w, stalker(w)));
    }

    // /infinitebattery sets the flag, repairs flashlights in both hands, enabled then already enabled
    @Test
    void infiniteBatteryCommand() throws Exception {
        TestWorld w = TestWorld.create();
        // The main-hand item is the starter flashlight granted at login.
        ItemStack main = w.player.m_21205_();
        ItemStack off = new ItemStack(ModItems.FLASHLIGHT.get());
        main.m_41721_(50);
        off.m_41721_(70);
        w.player.setItemInHand(OFF_HAND, off);
        assertEquals(1, w.command("infinitebattery"));
        assertEquals("Infinite flashlight battery is now on.", w.lastMessage());
        assertTrue(fmt(w, ChatFormatting.GREEN));
        assertEquals(0, main.m_41773_() + off.m_41773_());
        // Running the command again still repairs the off hand, even though the reply says it was
        // already on.
        off.m_41721_(10);
        w.command("infinitebattery");
        assertEquals("Infinite flashlight battery is already on.", w.lastMessage());
        assertEquals(0, off.m_41773_());
    }

    // Login spawns a hidden bound stalker 300-600 away with its chunk forced; starter flashlight once
    @Test
    void login() throws Exception {
        TestWorld w = TestWorld.create();
        ServerPlayer p = w.player;
        assertTrue(st(w).m_128471_("Initialized"));
        StalkerEntity e = stalker(w);
        assertEquals(p.m_20148_(), e.getOwnerUuid());
        assertTrue(e.isInvisible());
        // Distance is measured from the player's column at 0.5, 0.5, allowing two blocks of slack
        // around the 300-600 band.
        double d = Math.hypot(e.m_20185_() - 0.5, e.m_20189_() - 0.5);
        assertTrue(d >= 298 && d <= 602);
        assertEquals(64.0, e.m_20186_());
        assertTrue(forced(w, e));
        // The starter flashlight is in the main hand, and inventory slot 1 holds nothing.
        assertTrue(p.m_21205_().m_150930_(ModItems.FLASHLIGHT.get()) && p.m_150109_().getItem(1).m_41619_());
        assertEquals("You got a flashlight. Use /infinitebattery to never run out of power.", w.lastMessage());
        int sent = p.getMessages().size();
        // A second login sends nothing, because StarterFlashlightGranted is already set.
        post(new PlayerEvent.PlayerLoggedInEvent(p));
        assertEquals(sent, p.getMessages().size());
        // After the flag is removed, the next login sends the grant message again while slot 1
        // stays empty.
        settings(p).m_128473_("StarterFlashlightGranted");
        post(new PlayerEvent.PlayerLoggedInEvent(p));
        assertTrue(p.m_150109_().getItem(1).m_41619_());
        assertEquals(sent + 1, p.getMessages().size());
    }

    // Stalking: intro 8 blocks ahead at tick 10, hidden and sent away at 50; encounter, ambient sound and music on their timers
    @Test
    void stalkingIntroAndTimers() throws Exception {
        TestWorld w = TestWorld.create();
        ServerPlayer p = w.player;
        StalkerEntity e = stalker(w);
        // The intro manifests on tick 10, exactly 8 blocks along +z from the player.
        w.tick(9);
        assertFalse(e.isManifested());
        w.tick(1);
        assertTrue(e.isManifested());
        assertEquals(8.0, e.m_20189_() - p.m_20189_(), 1e-6);
        // By tick 50 the stalker is hidden, IntroPending is cleared and it has been sent more than
        // 290 blocks away.
        w.tick(40);
        assertFalse(e.isManifested() || st(w).m_128471_("IntroPending"));
        assertTrue(e.m_20280_(p) > 290 * 290);
        CompoundTag t = st(w);
        // PlayTicks is 50 here, so timers set to 51 all fire on the next tick.
        for (String k : new String[] {"NextEncounter", "NextAmbient", "NextHorrorMusic"}) t.m_128356_(k, 51);
        p.getHeardSounds().clear();
        w.tick(1);
        assertTrue(e.isManifested() && !e.isCaveCrawling() && e.m_20280_(p) < 10000);
        assertTrue(t.m_128454_("NextEncounter") > 51 && t.m_128454_("NextAmbient") > 51);
        // Exactly two sounds are heard, the ambient one and the horror music. The encounter and
        // ambient timers are then moved past 51.
        assertEquals(2, p.getHeardSounds().size());
        assertTrue(p.getHeardSounds().stream().anyMatch(h -> h.sound() == ModSounds.HORROR_MUSIC.get()));
    }

    // Encounter rules: clampEncounterSchedule only shortens (day, cave); hides when approached by day or stared at; cave spot first
    @Test
    void encounterRules() throws Exception {
        TestWorld w = TestWorld.create();
        w.tick(50);
        StalkerEntity e = stalker(w);
        CompoundTag t = st(w);
        // A far-off encounter is pulled to within 770 ticks of PlayTicks 51, but a time already
        // inside that window, such as 400, is left alone.
        t.m_128356_("NextEncounter", 100000);
        w.tick(1);
        long next = t.m_128454_("NextEncounter") - 51;
        assertTrue(next > 0 && next <= 770);
        t.m_128356_("NextEncounter", 400);
        w.tick(1);
        assertEquals(400, t.m_128454_("NextEncounter"));
        // At night, with RevealUntil far ahead, the stalker 4.5 blocks away stays visible and the
        // encounter is not clamped. Switching to daytime at the same spot hides it.
        w.level.setDayTime(13100);
        t.m_128356_("NextEncounter", 100000);
        t.m_128356_("RevealUntil", 100000);
        e.setManifested(true);
        e.m_7678_(0.5, 64, -4.5, 0, 0);
        w.tick(1);
        assertEquals(100000, t.m_128454_("NextEncounter"));
        assertTrue(e.isManifested());
        w.level.setDayTime(1000);
        w.tick(1);
        assertFalse(e.isManifested());
        e.setManifested(true);
        t.m_128356_("RevealUntil", 100000);
        // Placed 20 blocks ahead on +z, it stays visible for 18 ticks and hides on the 19th.
        e.m_7678_(0.5, 64, 20.5, 0, 0);
        w.tick(18);
        assertTrue(e.isManifested());
        w.tick(1);
        assertFalse(e.isManifested());
        // The carved layer at y 40-41 counts as a cave. The encounter is pulled to within 360
        // ticks, and when it fires the stalker cave-crawls within 4 blocks of y 40.
        fill(w.level, -25, 40, -25, 25, 41, 25, Blocks.f_50016_);
        w.player.m_7678_(0.5, 40, 0.5, 0, 0);
        t.m_128356_("NextEncounter", 100000);
        w.tick(1);
        long now = t.m_128454_("PlayTicks");
        assertTrue(t.m_128454_("NextEncounter") <= now + 360);
        t.m_128356_("NextEncounter", now + 1);
        w.tick(1);
        assertTrue(e.isManifested() && e.isCaveCrawling());
        assertEquals(40, e.m_20183_().m_123342_(), 4);
    }

    // House event + HouseDetector (room yes, open ground and bare cave no) + countdown schedule and stop at 5: doors held shut, jumpscare, chase, aftermath
    @Test
    void houseEvent() throws Exception {
        TestWorld w = TestWorld.create();
        ServerPlayer p = w.player;
        CompoundTag t = st(w);
        t.m_128379_("IntroPending", false);
        // PlayTicks 11999 reaches 12000 on the next tick, but outside a house the phase stays 1.
        // The bare cave room at y 30 is not detected as a house either.
        t.m_128356_("PlayTicks", 11999);
        assertEquals(1, tp(w, 1));
        house(w.level);
        fill(w.level, -1, 30, -1, 1, 32, 1, Blocks.f_50016_);
        assertFalse(HouseDetector.isInsidePlayerHouse(w.level, new BlockPos(0, 30, 0)));
        BlockPos door = new BlockPos(0, 64, 2);
        // Inside the house, reaching 11900 does nothing and reaching 12000 starts the countdown.
        t.m_128356_("PlayTicks", 11899);
        assertEquals(1, tp(w, 1));
        t.m_128356_("PlayTicks", 11999);
        assertEquals(2, tp(w, 1));
        assertFalse(open(w, door));
        // A door reopened during the countdown is shut again on the next tick.
        w.level.m_7731_(door, Blocks.OAK_DOOR.m_49966_().m_61124_(DoorBlock.f_52727_, true), 3);
        w.tick(1);
        assertFalse(open(w, door));
        t.m_128405_("NextTension", 1_000_000);
        // Pairs are {Distance, interval}: 8 at 301, 6 at 300, 4 at 200, 3 at 100 and 2 at 50.
        // Storing interval minus one in EventTicks makes the next tick take one block off, while
        // storing the interval itself does not.
        for (int[] b : new int[][] {{301, 8}, {300, 6}, {200, 4}, {100, 3}, {50, 2}}) {
            t.m_128405_("Distance", b[0]);
            t.m_128405_("EventTicks", b[1]);
            w.tick(1);
            assertEquals(b[0], t.m_128451_("Distance"));
            t.m_128405_("EventTicks", b[1] - 1);
            w.tick(1);
            assertEquals(b[0] - 1, t.m_128451_("Distance"));
        }
        // The countdown stops at Distance 5 and moves to JUMPSCARE instead of stepping further.
        t.m_128405_("Distance", 5);
        t.m_128405_("EventTicks", 1);
        w.tick(1);
        assertEquals(5, t.m_128451_("Distance"));
        assertEquals(3, ph(w));
        assertTrue(ClientState.jumpscareTicks > 0);
        w.level.m_7731_(door, Blocks.OAK_DOOR.m_49966_().m_61124_(DoorBlock.f_52727_, true), 3);
        // JUMPSCARE lasts 31 more ticks, keeping the door shut, and the 32nd tick starts the
        // chase.
        assertEquals(3, tp(w, 31));
        assertFalse(open(w, door));
        assertEquals(4, tp(w, 1));
        // The player is moved between 4 and 17.5 blocks from the house centre for the chase.
        double away = Math.hypot(p.m_20185_() - 0.5, p.m_20189_() - 0.5);
        assertTrue(away >= 4 && away <= 17.5);
        assertTrue(ClientState.runTicks > 0);
        StalkerEntity e = stalker(w);
        assertTrue(e.isChasing() && e.isNonLethal());
        long now = t.m_128454_("PlayTicks");
        // The chase ends 700 ticks after it starts. Pulling ChaseEndsAt to the next tick returns
        // the story to phase 1 and completes the house event.
        assertEquals(now + 700, t.m_128454_("ChaseEndsAt"));
        t.m_128356_("ChaseEndsAt", now + 1);
        assertEquals(1, tp(w, 1));
        assertTrue(t.m_128471_("HouseEventCompleted"));
        assertEquals("You got away. For now.", w.lastMessage());
        // The first aftermath attack comes 1801 to 4801 ticks after the chase ends.
        long next = t.m_128454_("NextAftermathAttack") - now;
        assertTrue(next >= 1801 && next <= 4801);
        // PlayTicks is now+1 after the earlier tick, so the attack fires on the next one and lasts
        // 240 ticks.
        t.m_128356_("NextAftermathAttack", now + 2);
        w.tick(1);
        assertTrue(t.m_128471_("AftermathAttackActive") && e.isChasing() && e.isNonLethal());
        assertEquals(now + 2 + 240, t.m_128454_("AftermathAttackUntil"));
    }

    // The forced minute starts the countdown anywhere; teleportOutside falls back 10 blocks ahead with no open sky
    @Test
    void forcedCountdownAndTeleportFallback() throws Exception {
        TestWorld w = TestWorld.create();
        CompoundTag t = st(w);
        t.m_128379_("IntroPending", false);
        // Reaching PlayTicks 21600 starts the countdown even though there is no house.
        t.m_128356_("PlayTicks", 21599);
        assertEquals(2, tp(w, 1));
        // The leaf canopy at y 70 covers every column within 17 blocks. With no open sky the chase
        // teleport falls back to 10 blocks along +z, at (0.5, 10.5).
        fill(w.level, -17, 70, -17, 17, 70, 17, Blocks.OAK_LEAVES);
        t.m_128405_("Phase", 3);
        t.m_128405_("EventTicks", 31);
        assertEquals(4, tp(w, 1));
        assertEquals(0.5, w.player.m_20185_(), 1e-6);
        assertEquals(10.5, w.player.m_20189_(), 1e-6);
    }

    // Night hunt: an awake overworld night from nightHuntStartTime starts one lethal hunt a day, ended by sleep or 23000
    @Test
    void nightHunt() throws Exception {
        TestWorld w = TestWorld.create();
        ServerPlayer p = w.player;
        CompoundTag t = st(w);
        t.m_128379_("IntroPending", false);
        // Starting from day time 13498, the first tick leaves phase 1 and the second starts the
        // lethal hunt.
        w.level.setDayTime(13498);
        assertEquals(1, tp(w, 1));
        assertEquals(5, tp(w, 1));
        StalkerEntity e = stalker(w);
        assertTrue(e.isChasing() && !e.isNonLethal());
        // Sleeping ends the hunt, and waking later that night does not restart it, even after 5
        // ticks.
        p.startSleeping(BlockPos.ZERO);
        assertEquals(1, tp(w, 1));
        p.stopSleeping();
        assertEquals(1, tp(w, 5));
        // The next day the hunt starts again at 13600 and ends when the clock reaches 23000.
        w.level.setDayTime(24000 + 13600);
        assertEquals(5, tp(w, 1));
        w.level.setDayTime(24000 + 22999);
        assertEquals(1, tp(w, 1));
    }

    // Block lock + isBlockLocked per phase: break/place/left-click cancelled in COUNTDOWN and JUMPSCARE; right-click FAIL for doors, block and bucket items
    @Test
    void blockLock() throws Exception {
        TestWorld w = TestWorld.create();
        ServerPlayer p = w.player;
        BlockPos stone = new BlockPos(3, 63, 3), door = new BlockPos(5, 64, 5);
        w.level.m_7731_(door, Blocks.OAK_DOOR.m_49966_(), 3);
        for (int phase = 1; phase <= 5; phase++) {
            st(w).m_128405_("Phase", phase);
            // Only COUNTDOWN (2) and JUMPSCARE (3) lock blocks.
            boolean locked = phase == 2 || phase == 3;
            assertEquals(locked, post(new BlockEvent.BreakEvent(w.level, stone, Blocks.STONE.m_49966_(), p)).isCanceled());
            assertEquals(locked, post(new BlockEvent.EntityPlaceEvent(w.level, stone, Blocks.STONE.m_49966_(), p)).isCanceled());
            assertEquals(locked, post(new PlayerInteractEvent.LeftClickBlock(p, stone)).isCanceled());
            // With an empty hand, clicking a door gives FAIL when locked and PASS otherwise, while
            // clicking plain stone is never cancelled.
            p.setItemInHand(MAIN_HAND, ItemStack.f_41583_);
            assertEquals(locked ? FAIL : PASS, click(w, door).getCancellationResult());
            assertFalse(click(w, stone).isCanceled());
            // Holding planks or a water bucket while clicking stone is cancelled with FAIL, but
            // only when locked.
            for (Item item : List.of(Items.OAK_PLANKS, Items.WATER_BUCKET)) {
                p.setItemInHand(MAIN_HAND, new ItemStack(item));
                var c = click(w, stone);
                assertEquals(locked, c.isCanceled());
                assertEquals(locked ? FAIL : PASS, c.getCancellationResult());
            }
        }
    }

    // Sleep refusal + shouldBlockSleep: aftermath nights 12542-23459 on every other day from the house day; red message, attack in 2-5 s
    @Test
    void sleepRefusal() throws Exception {
        TestWorld w = TestWorld.create();
        CompoundTag t = st(w);
        BlockPos bed = new BlockPos(2, 64, 2);
        w.level.m_7731_(bed, Blocks.RED_BED.m_49966_(), 3);
        t.m_128379_("HouseEventCompleted", true);
        t.m_128356_("HouseCompletedDay", 1);
        t.m_128356_("PlayTicks", 5000);
        // The house day is 1. Day time 36541 is day 1 at 12541, which is allowed, while 36542
        // (12542) and 47459 (23459) are refused and 47460 is allowed. Day 2 at 13000 (61000) and
        // day 0 (13000) are allowed, and day 3 (85000) is refused.
        long[] times = {36541, 36542, 47459, 47460, 61000, 85000, 13000, 25000};
        boolean[] refused = {false, true, true, false, false, true, false, false};
        for (int i = 0; i < times.length; i++) {
            w.level.setDayTime(times[i]);
            // A refusal reschedules the attack to 40 to 100 ticks after PlayTicks 5000, giving
            // 5040 to 5100. An allowed sleep leaves 9000 untouched.
            t.m_128356_("NextAftermathAttack", 9000);
            var c = click(w, bed);
            assertEquals(refused[i], c.isCanceled());
            assertEquals(refused[i] ? FAIL : PASS, c.getCancellationResult());
            long next = t.m_128454_("NextAftermathAttack");
            assertTrue(refused[i] ? next >= 5040 && next <= 5100 : next == 9000);
        }
        assertEquals("He Is Near! You Cant Sleep.", w.lastMessage());
        // A night hunt, or a story without a completed house event, never refuses sleep.
        t.m_128405_("Phase", 5);
        assertFalse(click(w, bed).isCanceled());
        t.m_128405_("Phase", 1);
        t.m_128379_("HouseEventCompleted", false);
        assertFalse(click(w, bed).isCanceled());
    }

    // Respawn (Clone) copies the story and the player settings; the stalker keeps hunting the respawned player
    @Test
    void respawnKeepsStory() throws Exception {
        TestWorld w = TestWorld.create();
        w.command("infinitebattery");
        st(w).m_128356_("PlayTicks", 1234);
        // Respawn returns a new player object, and the story and settings are copied onto it.
        ServerPlayer fresh = w.server.respawn(w.player);
        assertEquals(1234, st(fresh).m_128454_("PlayTicks"));
        assertTrue(StalkerDirector.hasInfiniteBattery(fresh));
        StalkerEntity e = stalker(w);
        assertEquals(e.getOwnerUuid(), fresh.m_20148_());
        w.server.getCommands().performPrefixedCommand(CommandSourceStack.of(fresh), "stalker test chase");
        w.tick(1);
        // After the chase is forced through the fresh player, the stalker targets that new
        // instance rather than the old one.
        assertSame(fresh, e.m_5448_());
    }

    // sync's threat per phase (re-sent at login): countdown progress, chase/hunt closeness, else 0
    @Test
    void syncThreat() throws Exception {
        TestWorld w = TestWorld.create();
        // With Distance 30, the countdown and jumpscare threat is (400-30)/(400-5) = 370/395, the
        // progress from 400 toward the stop at 5. Chase and hunt report 0.5, and stalking reports
        // 0.
        float[] expected = {0F, 370F / 395F, 370F / 395F, 0.5F, 0.5F};
        for (int phase = 1; phase <= 5; phase++) {
            st(w).m_128405_("Phase", phase);
            st(w).m_128405_("Distance", 30);
            // Login re-sends sync. The distance display is shown only in phases 2 and 3.
            post(new PlayerEvent.PlayerLoggedInEvent(w.player));
            assertEquals(phase, ClientState.phase);
            assertEquals(phase == 2 || phase == 3, ClientState.showDistance);
            assertEquals(expected[phase - 1], ClientState.threat, 1e-5);
        }
    }
}
