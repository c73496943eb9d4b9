/*
 * JUnit tests tick a fresh TestWorld and check two village features: a guard spawner whose target
 * comes from the count of adult villagers, and a supply chest placed once near a village bell.
 * Helpers place villagers and guards, list guards in a fixed box, and count chests around a bell.
 * Each test's checks follow tick batches in order.
 */
package com.dordebex.stalker.world;

import static org.junit.jupiter.api.Assertions.*;

import com.dordebex.stalker.TestWorld;
import com.dordebex.stalker.entity.VillageGuardEntity;
import com.dordebex.stalker.registry.ModEntities;
import com.dordebex.stalker.registry.ModItems;
import java.util.List;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class VillageTest {
    /**
     * Spans x and z from -200 to 200, enough for every spot used here; the farthest is the bell at
     * x 100.
     */
    private static final AABB AREA = new AABB(-200, -64, -200, 200, 300, 200);

    /**
     * The 0.5 offsets centre the villager in column (x, z). The baby flag matters because only
     * adults count toward the guard target.
     */
    private static Villager villager(ServerLevel level, int x, int z, boolean baby) {
        Villager v = EntityType.VILLAGER.m_20615_(level);
        v.setBaby(baby);
        v.m_7678_(x + 0.5, 64, z + 0.5, 0, 0);
        level.m_7967_(v);
        return v;
    }

    private static VillageGuardEntity guard(ServerLevel level, int x, int z) {
        VillageGuardEntity g = ModEntities.VILLAGE_GUARD.get().m_20615_(level);
        g.m_7678_(x + 0.5, 64, z + 0.5, 0, 0);
        level.m_7967_(g);
        return g;
    }

    private static List<VillageGuardEntity> guards(ServerLevel level) {
        return level.m_6443_(VillageGuardEntity.class, AREA, VillageGuardEntity::m_6084_);
    }

    // A village of 5 adults wants ceil(5/4)=2 guards; one per pass even with two players near it.
    @Test
    void spawnerFillsVillageOneGuardPerPass() throws Exception {
        TestWorld w = TestWorld.create();
        w.level.addVillage(new BlockPos(10, 64, 10));
        Villager first = villager(w.level, 10, 10, false);
        for (int i = 1; i < 5; i++) villager(w.level, 10 + i, 12, false);
        w.server.login("Second");
        // Stops ticking once a guard exists, after at most 200 ticks, so the checks see one pass
        // alone even with two players nearby.
        for (int n = 0; n < 200 && guards(w.level).isEmpty(); n++) w.tick(1);
        assertEquals(1, guards(w.level).size());
        VillageGuardEntity g = guards(w.level).get(0);
        assertEquals(64.0, g.m_20186_());
        // Villagers stand on x 10 to 14 and on z 10 and 12; these bounds accept x from 2 to 23 and
        // z from 1.5 to 20.5.
        assertTrue(Math.abs(g.m_20185_() - 12.5) <= 10.5 && Math.abs(g.m_20189_() - 11) <= 9.5, "near a villager");
        assertTrue(w.level.m_8802_(g.m_20183_()));
        assertEquals(first.m_20183_(), g.getRestrictCenter());
        assertEquals(40, g.getRestrictRadius());
        assertTrue(g.m_21205_().m_41720_() instanceof CrossbowItem);
        // The target is ceil(5/4) = 2, so the next pass adds the second guard and the pass after
        // adds none.
        w.tick(200);
        assertEquals(2, guards(w.level).size());
        w.tick(200);
        assertEquals(2, guards(w.level).size());
    }

    // Guard spawner rules: only adult villagers count, the per-village cap holds, dead guards don't count.
    @Test
    void desiredGuardsArithmeticAndCap() throws Exception {
        TestWorld w = TestWorld.withConfig("[villageGuards]\nvillagersPerGuard = 2\nmaxGuardsPerVillage = 2\n");
        w.level.addVillage(new BlockPos(10, 64, 10));
        for (int i = 0; i < 2; i++) villager(w.level, 10 + i, 10, false);
        for (int i = 0; i < 4; i++) villager(w.level, 10 + i, 14, true);
        // This guard already meets ceil(2/2) = 1 from the adults, so a new guard after the tick
        // would mean the four babies were counted.
        guard(w.level, 5, 5);
        w.tick(200);
        assertEquals(1, guards(w.level).size(), "babies must not raise ceil(2/2)=1");
        for (int i = 0; i < 5; i++) villager(w.level, 10 + i, 16, false);
        // Seven adults ask for ceil(7/2) = 4; this second guard reaches the cap of 2.
        guard(w.level, 6, 5);
        w.tick(200);
        assertEquals(2, guards(w.level).size(), "ceil(7/2)=4 is capped at 2");
        guards(w.level).get(0).setHealth(0);
        w.tick(200);
        assertEquals(2, guards(w.level).size(), "a dead guard is replaced");
    }

    // No guard when guards are disabled, the player spectates, or the villagers stand in no village.
    @Test
    void noGuardWhenDisabledSpectatingOrNoVillage() throws Exception {
        // Case 0 turns guards off, case 1 makes the player a spectator, and case 2 adds no
        // village.
        for (int c = 0; c < 3; c++) {
            TestWorld w = c == 0 ? TestWorld.withConfig("[villageGuards]\nenabled = false\n") : TestWorld.create();
            if (c != 2) w.level.addVillage(new BlockPos(10, 64, 10));
            if (c == 1) w.player.setSpectator(true);
            villager(w.level, 10, 10, false);
            w.tick(200);
            assertTrue(guards(w.level).isEmpty(), "case " + c);
        }
    }

    // A village bell gets one chest at the first free spot with the orb in slot 13, and a message.
    @Test
    void bellGetsOneCentreChest() throws Exception {
        TestWorld w = TestWorld.create();
        w.level.addVillage(new BlockPos(20, 64, 20));
        w.level.m_7731_(new BlockPos(20, 64, 20), Blocks.BELL.m_49966_(), 3);
        w.tick(100);
        // The expected spot is one block back on both x and z from the bell at (20, 64, 20).
        BlockPos spot = new BlockPos(19, 64, 19);
        ChestBlockEntity chest = (ChestBlockEntity) w.level.m_7702_(spot);
        assertNotNull(chest);
        assertSame(ModItems.STARTER_HOUSE_ORB.get(), chest.getItem(13).m_41720_());
        assertTrue(chest.getPersistentData().m_128471_("StalkerVillageCenterChest"));
        assertEquals("A supply chest was placed in the village at 19, 64, 19.", w.lastMessage());
        assertTrue(((MutableComponent) w.player.getMessages().get(w.player.getMessages().size() - 1).text())
                .getFormats().contains(ChatFormatting.AQUA));
        // Another 200 ticks must add no message and no chest, so each bell gets its chest only
        // once.
        int messages = w.player.getMessages().size();
        w.tick(200);
        assertEquals(messages, w.player.getMessages().size());
        assertEquals(1, chests(w.level, 20));
    }

    /**
     * Counts chests within 7 blocks of the given x and of z 20 (z 13 to 27), with y from 60 to 70,
     * around a bell.
     */
    private static int chests(ServerLevel level, int x) {
        int n = 0;
        for (int dx = -7; dx <= 7; dx++)
            for (int y = 60; y <= 70; y++)
                for (int z = 13; z <= 27; z++)
                    if (level.m_7702_(new BlockPos(x + dx, y, z)) instanceof ChestBlockEntity) n++;
        return n;
    }

    // Centre chest rules: height -1 tried before +2 (0 and +1 unfit), never beside a chest, only bells standing in a village.
    @Test
    void chestSpotSearchOrderAndNeighbourRule() throws Exception {
        TestWorld w = TestWorld.create();
        w.level.addVillage(new BlockPos(40, 64, 20));
        for (int x : new int[] {20, 60, 100}) w.level.m_7731_(new BlockPos(x, 64, 20), Blocks.BELL.m_49966_(), 3);
        // These blocks at y 63 and y 65 in column (19, 19) make heights 0 and +1 unfit, so the
        // chest lands at -1 (y 63) before +2 is tried.
        w.level.m_7731_(new BlockPos(19, 63, 19), Blocks.f_50016_.m_49966_(), 3);
        w.level.m_7731_(new BlockPos(19, 65, 19), Blocks.STONE.m_49966_(), 3);
        // This chest rules out its neighbour (59, 64, 19), so the bell at x 60 gets (59, 64, 20)
        // and its box then holds 2 chests.
        w.level.m_7731_(new BlockPos(59, 64, 18), Blocks.CHEST.m_49966_(), 3);
        w.tick(100);
        assertSame(Blocks.CHEST, w.level.m_8055_(new BlockPos(19, 63, 19)).m_60734_());
        assertSame(Blocks.CHEST, w.level.m_8055_(new BlockPos(59, 64, 20)).m_60734_());
        assertEquals(1, chests(w.level, 20));
        assertEquals(2, chests(w.level, 60));
        assertEquals(0, chests(w.level, 100));
    }
}
