/*
 * Runs StalkerEntity in a TestWorld to check visibility, chase targeting and speed, door opening
 * and weak-block breaking, standing versus crawling sizes, hits and damage rules, config switches
 * and NBT round trips. spawn places the owner at x -8 and the bound stalker 7.5 blocks away at
 * -15.5. wall stacks blocks in one column between them, and slowWalk forces a slow walk through
 * NBT instead of waiting for one to start.
 */
package com.dordebex.stalker.entity;

import static org.junit.jupiter.api.Assertions.*;

import com.dordebex.stalker.TestWorld;
import com.dordebex.stalker.registry.ModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import org.junit.jupiter.api.Test;

class StalkerEntityTest {
    static StalkerEntity spawn(TestWorld w) {
        // Within 8 blocks of its owner the stalker never starts a random slow walk.
        w.player.m_7678_(-8.0, 64, 0.5, 0, 0);
        // The stalker is bound to the player as owner before it is added to the level, so it
        // starts with a target to chase.
        StalkerEntity e = ModEntities.STALKER.get().m_20615_(w.level);
        e.bindTo(w.player);
        e.m_7678_(-15.5, 64, 0.5, 0, 0);
        w.level.m_7967_(e);
        return e;
    }

    static BlockPos[] wall(TestWorld w, Block... blocks) {
        BlockPos[] at = new BlockPos[blocks.length];
        // The column rises from y 64 at x -15, right next to the stalker at -15.5, so the chase
        // runs into it within a few ticks.
        for (int i = 0; i < blocks.length; i++) w.level.m_7731_(at[i] = new BlockPos(-15, 64 + i, 0), blocks[i].m_49966_(), 3);
        return at;
    }

    static double speed(StalkerEntity e) {
        return e.m_21051_(Attributes.f_22279_).getValue();
    }

    /**
     * Writing SlowWalkTicks = 30 into saved NBT and loading it back starts a slow walk directly;
     * the tag is returned for callers that reuse it.
     */
    static CompoundTag slowWalk(StalkerEntity e) {
        CompoundTag tag = e.saveWithoutId(new CompoundTag());
        tag.m_128405_("SlowWalkTicks", 30);
        e.load(tag);
        return tag;
    }

    // Stalker: hidden unless manifested, chases its owner only while chasing at chaseSpeed (slow walk 48%), opens doors, breaks weak blocks, pose and crawl
    @Test
    void chase() throws Exception {
        TestWorld w = TestWorld.create();
        StalkerEntity e = spawn(w);
        BlockPos door = new BlockPos(-16, 64, 1);
        w.level.m_7731_(door, Blocks.OAK_DOOR.m_49966_(), 3);
        w.level.m_7731_(door.m_7494_(), Blocks.OAK_DOOR.m_49966_().m_61124_(DoorBlock.UPPER, true), 3);
        BlockPos[] col = wall(w, Blocks.DIRT, Blocks.RED_BED, Blocks.STONE, Blocks.BEDROCK);
        e.setManifested(false);
        // While not manifested the stalker is invisible, and while not chasing it does not move
        // from -15.5.
        assertTrue(e.isInvisible());
        w.tick(5);
        e.setManifested(true);
        assertFalse(e.isInvisible());
        w.tick(5);
        assertEquals(-15.5, e.m_20185_());
        assertEquals(4.05F, e.getEyeHeight());
        // Chasing switches to the crawl pose: the box shrinks to 1.65 x 1.75 and the eye height
        // drops from 4.05 to 1.2.
        e.setChasing(true);
        assertEquals(1.65, e.m_20191_().getXsize(), 1e-6);
        assertEquals(1.75, e.m_20191_().getYsize(), 1e-6);
        assertEquals(1.2F, e.getEyeHeight());
        w.tick(6);
        assertSame(w.player, e.m_5448_());
        // Chasing runs at the default chase speed of 0.52. In the same six ticks it has opened the
        // nearby door, broken the dirt, and left bed, stone and bedrock standing.
        assertEquals(0.52, speed(e), 1e-9);
        assertTrue(w.level.m_8055_(door).m_61143_(DoorBlock.f_52727_));
        assertTrue(w.level.m_8055_(col[0]).m_60795_() && w.level.m_8055_(col[1]).m_60713_(Blocks.RED_BED));
        assertTrue(w.level.m_8055_(col[2]).m_60713_(Blocks.STONE) && w.level.m_8055_(col[3]).m_60713_(Blocks.BEDROCK));
        w.tick(4);
        assertTrue(e.m_20185_() > -14);
        assertEquals(1.0F, e.crawlProgress(1.0F), 1e-5);
        slowWalk(e);
        w.tick(1);
        assertTrue(e.isWalkingSlowly());
        // The slow walk scales speed by 0.48: 0.52 x 0.48 = 0.2496.
        assertEquals(0.52 * 0.48, speed(e), 1e-9);
        e.setChasing(false);
        w.tick(1);
        // Crawl progress eases back after the chase stops rather than snapping to 0; half a tick
        // in, it reads 0.95.
        assertEquals(0.95F, e.crawlProgress(0.5F), 1e-5);
        e.setCaveCrawling(true);
        assertEquals(1.25, e.m_20191_().getXsize(), 1e-6);
        assertEquals(1.2F, e.getEyeHeight());
        // An owner in another level is no target.
        w.player.m_8999_(w.server.m_129880_(Level.NETHER), -8.0, 64, 0.5, 0, 0);
        e.setChasing(true);
        w.tick(1);
        assertNull(e.m_5448_());
    }

    // Stalker: non-lethal hit leaves 2 health and restores attack damage; player damage ignored; fall damage; no breaking without mobGriefing; NBT
    @Test
    void hitsDamageAndSave() throws Exception {
        TestWorld w = TestWorld.create();
        StalkerEntity e = spawn(w);
        // A non-lethal hit on 5 health leaves 2, and afterwards the attack damage attribute is
        // back at 8.
        e.setNonLethal(true);
        w.player.setHealth(5);
        assertTrue(e.m_7327_(w.player));
        assertEquals(2.0F, w.player.m_21223_());
        assertEquals(8.0, e.m_21051_(Attributes.f_22281_).getValue());
        // On hard a mob's hit on a player is scaled by 1.5; the non-lethal hit still leaves 2.
        w.server.setDifficulty(Difficulty.HARD);
        w.player.setHealth(8);
        assertTrue(e.m_7327_(w.player));
        assertEquals(2.0F, w.player.m_21223_(), 1e-5);
        w.server.setDifficulty(Difficulty.NORMAL);
        // A lethal hit does the full 8: 20 → 12.
        e.setNonLethal(false);
        w.player.setHealth(20);
        e.m_7327_(w.player);
        assertEquals(12.0F, w.player.m_21223_());
        // Player attacks are refused, while attacks from another mob are taken.
        assertFalse(e.hurt(DamageSource.playerAttack(w.player), 10));
        assertTrue(e.hurt(DamageSource.mobAttack(spawn(w)), 10));
        assertTrue(e.m_142535_(10, 1, DamageSource.fall()));
        assertEquals(163.0F, e.m_21223_());
        // With mobGriefing off, 16 chasing ticks leave both dirt and glass.
        w.server.m_129900_().m_46170_(GameRules.f_46132_).m_46246_(false, w.server);
        BlockPos[] col = wall(w, Blocks.DIRT, Blocks.GLASS);
        e.setManifested(true);
        e.setChasing(true);
        w.tick(16);
        assertTrue(w.level.m_8055_(col[0]).m_60713_(Blocks.DIRT) && w.level.m_8055_(col[1]).m_60713_(Blocks.GLASS));
        // With mobGriefing back on, a weak block in the wither_immune tag (as a data pack may put it) still stands.
        w.server.m_129900_().m_46170_(GameRules.f_46132_).m_46246_(true, w.server);
        Blocks.DIRT.getTags().add(BlockTags.f_13070_);
        try {
            w.tick(16);
        } finally {
            Blocks.DIRT.getTags().remove(BlockTags.f_13070_);
        }
        // Only the glass breaks; the tagged dirt stays.
        assertTrue(w.level.m_8055_(col[0]).m_60713_(Blocks.DIRT) && w.level.m_8055_(col[1]).m_60795_());
        e.setNonLethal(true);
        // The copy loaded from the saved tag keeps owner, flags and chasing, so it is in the crawl
        // box again.
        CompoundTag tag = slowWalk(e);
        StalkerEntity copy = ModEntities.STALKER.get().m_20615_(w.level);
        copy.load(tag);
        assertEquals(w.player.m_20148_(), copy.getOwnerUuid());
        assertTrue(copy.isManifested() && copy.isNonLethal() && copy.isChasing() && !copy.isCaveCrawling());
        assertEquals(1.65, copy.m_20191_().getXsize(), 1e-6);
    }

    // Stalker config: breakWeakBlocks=false keeps blocks, enableFallDamage=false ignores falls, slow walk never under 0.24
    @Test
    void configOff() throws Exception {
        // chaseSpeed 0.25 gives a slow walk of 0.25 x 0.48 = 0.12, which is raised to the 0.24
        // floor.
        TestWorld w = TestWorld.withConfig("[chase]\nchaseSpeed = 0.25\nbreakWeakBlocks = false\nenableFallDamage = false\n");
        StalkerEntity e = spawn(w);
        BlockPos[] col = wall(w, Blocks.DIRT, Blocks.GLASS);
        e.setManifested(true);
        e.setChasing(true);
        w.tick(16);
        assertTrue(w.level.m_8055_(col[0]).m_60713_(Blocks.DIRT) && w.level.m_8055_(col[1]).m_60713_(Blocks.GLASS));
        assertEquals(0.25, speed(e), 1e-9);
        slowWalk(e);
        w.tick(1);
        assertEquals(0.24, speed(e), 1e-9);
        assertFalse(e.m_142535_(10, 1, DamageSource.fall()));
    }
}
