/*
 * Runs VillageGuardEntity in a TestWorld: its crossbow cycle against a zombie, which entities it
 * treats as allies or targets, and how its guard post restricts and saves it. add places an entity
 * at y 64 and adds it to the level. arrows counts Arrow entities owned by a given shooter, so a
 * rising count marks a new shot.
 */
package com.dordebex.stalker.entity;

import static org.junit.jupiter.api.Assertions.*;

import com.dordebex.stalker.TestWorld;
import com.dordebex.stalker.registry.ModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class VillageGuardTest {
    private static <T extends Entity> T add(ServerLevel level, EntityType<T> type, double x, double z) {
        T e = type.m_20615_(level);
        e.m_7678_(x, 64, z, 0, 0);
        level.m_7967_(e);
        return e;
    }

    private static long arrows(ServerLevel level, Entity owner) {
        return level.getAllEntities().stream().filter(e -> e instanceof Arrow a && a.getOwner() == owner).count();
    }

    // Guard crossbow cycle order: targets a zombie in sight, charges (flag on), waits, fires, recharges.
    @Test
    void guardChargesWaitsAndShootsMonster() throws Exception {
        TestWorld w = TestWorld.create();
        VillageGuardEntity g = add(w.level, ModEntities.VILLAGE_GUARD.get(), 0.5, 20.5);
        LivingEntity zombie = add(w.level, EntityType.ZOMBIE, 10.5, 20.5);
        assertTrue(g.m_21205_().m_41720_() instanceof CrossbowItem);
        assertEquals(0.0F, g.getDropChance(EquipmentSlot.MAINHAND));
        // The sequence records states as they change: U uncharged, C charging, L loaded, and A for
        // each new arrow. runs[i] counts the ticks spent in sequence slot i. The loop stops at six
        // letters or after 200 ticks.
        StringBuilder seq = new StringBuilder("U");
        int[] runs = new int[6];
        long shots = 0;
        for (int t = 0; t < 200 && seq.length() < 6; t++) {
            w.tick(1);
            ItemStack bow = g.m_21205_();
            // Charging is checked before the loaded flag, so a crossbow being drawn reads C.
            String code = g.isChargingCrossbow() ? "C" : CrossbowItem.isCharged(bow) ? "L" : "U";
            if (arrows(w.level, g) > shots) {
                shots++;
                seq.append("A");
            }
            if (!seq.toString().endsWith(code)) seq.append(code);
            runs[seq.length() - 1]++;
        }
        assertSame(zombie, g.m_5448_());
        assertEquals("UCLAUC", seq.toString());
        // The charging slot lasts at least the crossbow's full draw time for the held stack, and
        // the loaded wait lasts 16 to 35 ticks before firing.
        assertTrue(runs[1] >= CrossbowItem.m_40939_(g.m_21205_()), "charged only after the full draw: " + runs[1]);
        assertTrue(runs[2] >= 16 && runs[2] <= 35, "waits its delay: " + runs[2]);
    }

    // Guard rules: allies and the stalker are never targets (not by sight, not by revenge); a walled-in monster neither.
    @Test
    void guardAllyAndTargetRules() throws Exception {
        TestWorld w = TestWorld.create();
        VillageGuardEntity g = add(w.level, ModEntities.VILLAGE_GUARD.get(), 0.5, 10.5);
        // Indexes 0-3 (player, villager, golem, other guard) must be allies; the stalker at index
        // 4 is not an ally, yet it is still never attackable.
        LivingEntity[] others = {w.player, add(w.level, EntityType.VILLAGER, 4.5, 10.5),
                add(w.level, EntityType.IRON_GOLEM, -4.5, 10.5), add(w.level, ModEntities.VILLAGE_GUARD.get(), 0.5, 14.5),
                add(w.level, ModEntities.STALKER.get(), 0.5, 6.5)};
        for (int i = 0; i < others.length; i++) {
            assertFalse(g.m_6779_(others[i]), "attackable " + i);
            assertEquals(i < 4, g.m_7307_(others[i]), "ally " + i);
        }
        // Being hurt by a villager starts no revenge targeting.
        g.hurt(DamageSource.mobAttack(others[1]), 1);
        box(w.level, Blocks.STONE);
        // The ring from box plus this stone at y 66 enclose the zombie on every side.
        w.level.m_7731_(new BlockPos(12, 66, 10), Blocks.STONE.m_49966_(), 3);
        LivingEntity zombie = add(w.level, EntityType.ZOMBIE, 12.5, 10.5);
        assertFalse(g.m_7307_(zombie));
        w.tick(100);
        assertNull(g.m_5448_());
        // Even damage from the stalker gives the guard no target.
        g.hurt(DamageSource.mobAttack(others[4]), 1);
        w.tick(20);
        assertNull(g.m_5448_());
        // Clearing the ring with air leaves only the cap above the zombie, and the guard then
        // targets it.
        box(w.level, Blocks.f_50016_);
        w.tick(100);
        assertSame(zombie, g.m_5448_());
    }

    /**
     * Fills a 3 x 2 x 3 ring around column x 12, z 10, skipping the centre where the zombie
     * stands.
     */
    private static void box(ServerLevel level, Block block) {
        for (int x = 11; x <= 13; x++)
            for (int y = 64; y <= 65; y++)
                for (int z = 9; z <= 11; z++)
                    if (x != 12 || z != 10) level.m_7731_(new BlockPos(x, y, z), block.m_49966_(), 3);
    }

    // Guard post and NBT: the post is an immutable copy, restricts to 40 blocks, saves packed, and a loaded guard is re-armed.
    @Test
    void guardPostSaveLoadAndReturn() throws Exception {
        TestWorld w = TestWorld.create();
        VillageGuardEntity g = add(w.level, ModEntities.VILLAGE_GUARD.get(), 60.5, 0.5);
        BlockPos.MutableBlockPos post = new BlockPos.MutableBlockPos(5, 64, 7);
        g.setGuardPost(post);
        // Moving the mutable position afterwards leaves the restrict centre at (5, 64, 7), so the
        // guard keeps its own copy.
        post.set(100, 64, 100);
        assertEquals(new BlockPos(5, 64, 7), g.getRestrictCenter());
        assertEquals(40, g.getRestrictRadius());
        w.tick(40);
        // Starting 55.5 blocks from its post, beyond the 40-block radius, the guard walks back
        // under x 55 within 40 ticks.
        assertTrue(g.m_20185_() < 55, "walks back toward its post: " + g.m_20185_());
        // The main hand is emptied before saving, so a crossbow on the loaded guard can only come
        // from re-arming.
        g.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
        CompoundTag tag = g.saveWithoutId(new CompoundTag());
        assertEquals(new BlockPos(5, 64, 7).m_121878_(), tag.m_128454_("GuardPost"));
        VillageGuardEntity loaded = ModEntities.VILLAGE_GUARD.get().m_20615_(w.level);
        loaded.load(tag);
        assertEquals(new BlockPos(5, 64, 7), loaded.getRestrictCenter());
        assertEquals(40, loaded.getRestrictRadius());
        assertTrue(loaded.m_21205_().m_41720_() instanceof CrossbowItem);
    }
}
