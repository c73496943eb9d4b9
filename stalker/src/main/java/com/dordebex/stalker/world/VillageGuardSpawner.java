/*
 * Every 200 server ticks, when guards are enabled, adds guards to villages that players are near.
 * tick takes the villagers around each player and keys the village by dimension and cell, so each
 * village is counted once per pass. It then compares the live guards with a target derived from
 * the villager count. When the village is short, spawnGuard tries to add one guard, so each
 * village grows by at most one guard per pass. The static tick counter is shared across calls.
 */
package com.dordebex.stalker.world;

import com.dordebex.stalker.StalkerConfig;
import com.dordebex.stalker.entity.VillageGuardEntity;
import com.dordebex.stalker.registry.ModEntities;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public final class VillageGuardSpawner {
    private static int serverTicks;

    private VillageGuardSpawner() {
    }

    public static void tick(MinecraftServer server) {
        if (++serverTicks % 200 != 0 || !StalkerConfig.ENABLE_VILLAGE_GUARDS.get()) {
            return;
        }

        Set<String> checkedVillages = new HashSet<>();
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            if (player.m_5833_()) {
                continue;
            }

            ServerLevel level = player.m_284548_();
            AABB playerArea = player.m_20191_().m_82377_(64.0, 24.0, 64.0);
            // The box reaches 64 blocks sideways and 24 vertically from the player. The filtered
            // villagers also become the spawn points later.
            List<Villager> nearbyVillagers = level.m_6443_(Villager.class, playerArea,
                    villager -> villager.m_6084_() && !villager.m_6162_() && level.m_8802_(villager.m_20183_()));
            if (nearbyVillagers.isEmpty()) {
                continue;
            }

            // Villages are keyed by dimension and 64-block cell so each is checked once per pass.
            BlockPos anchor = nearbyVillagers.get(0).m_20183_();
            // The cell is x or z shifted right by 6, which is a floor division by 64, so x 130
            // gives cell 2 and x -1 gives cell -1. The key follows whichever villager comes first
            // in the list.
            String key = level.m_46472_().m_135782_() + ":" + (anchor.m_123341_() >> 6) + ":" + (anchor.m_123343_() >> 6);
            if (!checkedVillages.add(key)) {
                continue;
            }

            // The counting box is centred on the anchor villager rather than the player and
            // reaches 56 blocks sideways.
            AABB villageArea = new AABB(anchor).m_82377_(56.0, 24.0, 56.0);
            int villagerCount = level.m_6443_(Villager.class, villageArea,
                    villager -> villager.m_6084_() && !villager.m_6162_()).size();
            int guardCount = level.m_6443_(VillageGuardEntity.class, villageArea, LivingEntity::m_6084_).size();
            // The target is the villager count divided by VILLAGERS_PER_GUARD and rounded up, at
            // least 1, and capped by MAX_GUARDS_PER_VILLAGE. For example, 7 villagers at 3 per
            // guard gives (7 + 2) / 3 = 3.
            int desiredGuards = Math.min(StalkerConfig.MAX_GUARDS_PER_VILLAGE.get(),
                    Math.max(1, (villagerCount + StalkerConfig.VILLAGERS_PER_GUARD.get() - 1)
                            / StalkerConfig.VILLAGERS_PER_GUARD.get()));
            if (guardCount >= desiredGuards) {
                continue;
            }

            spawnGuard(level, nearbyVillagers, anchor);
        }
    }

    private static void spawnGuard(ServerLevel level, List<Villager> villagers, BlockPos anchor) {
        // The spawn centres on a random nearby villager, not on the anchor.
        BlockPos around = villagers.get(level.m_213780_().m_188503_(villagers.size())).m_20183_();
        for (int attempt = 0; attempt < 12; attempt++) {
            // The offsets fall in -8..8 on each horizontal axis.
            int dx = level.m_213780_().m_188503_(17) - 8;
            int dz = level.m_213780_().m_188503_(17) - 8;
            // The y value comes from the MOTION_BLOCKING_NO_LEAVES heightmap at the offset column.
            BlockPos spawnPos = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    around.m_7918_(dx, 0, dz));
            // A column that fails the m_8802_ check costs one of the 12 attempts.
            if (!level.m_8802_(spawnPos)) {
                continue;
            }

            VillageGuardEntity guard = ModEntities.VILLAGE_GUARD.get().m_20615_(level);
            // If creation fails, the whole spawn ends instead of trying again.
            if (guard == null) {
                return;
            }
            guard.m_7678_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5,
                    level.m_213780_().m_188501_() * 360.0F, 0.0F);
            // Only a position that passes m_45786_ is used. The guard is then finalized as an
            // EVENT spawn, posted at the anchor, and added. If all 12 attempts fail, no guard is
            // added on this pass.
            if (level.m_45786_(guard)) {
                guard.m_6518_(level, level.m_6436_(spawnPos), MobSpawnType.EVENT, null, null);
                guard.setGuardPost(anchor);
                level.m_7967_(guard);
                return;
            }
        }
    }
}
