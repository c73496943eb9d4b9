/*
 * Every 100 server ticks, scans loaded chunks within 8 chunks of each online player for bells that
 * pass the level's m_8802_ check. Each such bell gets, once, a nearby chest with one starter house
 * orb in it. The bell is marked as claimed by a flag in its block entity's persistent data, and
 * the new chest is flagged the same way. Both block entities are marked dirty afterwards. The
 * chest spot is searched in growing rings around the bell, and the player whose scan placed it is
 * told its coordinates.
 */
package com.dordebex.stalker.feature;

import com.dordebex.stalker.registry.ModItems;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "stalker", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class VillageCenterChestEvents {
    private static final String BELL_CLAIMED = "StalkerCenterChestCreated";
    private static final String CENTER_CHEST = "StalkerVillageCenterChest";
    private static final int SCAN_INTERVAL_TICKS = 100;
    private static final int SCAN_RADIUS_CHUNKS = 8;

    /**
     * A single static counter is shared by every level and player, so all players are scanned in
     * the same tick.
     */
    private static int scanTicks;

    private VillageCenterChestEvents() {
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        scanTicks++;
        // With an interval of 100, the scan runs on every 100th END tick, about every five seconds
        // at 20 ticks per second.
        if (scanTicks < SCAN_INTERVAL_TICKS) {
            return;
        }
        scanTicks = 0;

        Block bell = block("bell");
        Block chest = block("chest");
        if (bell == null || chest == null) {
            return;
        }

        // Chunks near several players are scanned once for each player, but the bell's claimed
        // flag stops a second chest.
        for (ServerPlayer player : event.getServer().m_6846_().m_11314_()) {
            scanNearbyLoadedChunks(player, bell, chest);
        }
    }

    private static void scanNearbyLoadedChunks(ServerPlayer player, Block bell, Block chest) {
        ServerLevel level = player.m_284548_();
        BlockPos playerPos = player.m_20183_();
        // Shifting right by 4 turns a block coordinate into a chunk coordinate, rounding toward
        // negative infinity. For example, x=-17 gives chunk -2.
        int centerChunkX = playerPos.m_123341_() >> 4;
        int centerChunkZ = playerPos.m_123343_() >> 4;

        // A radius of 8 covers a 17x17 square, 289 chunks per player.
        for (int chunkX = centerChunkX - SCAN_RADIUS_CHUNKS; chunkX <= centerChunkX + SCAN_RADIUS_CHUNKS; chunkX++) {
            for (int chunkZ = centerChunkZ - SCAN_RADIUS_CHUNKS; chunkZ <= centerChunkZ + SCAN_RADIUS_CHUNKS; chunkZ++) {
                BlockPos chunkCheck = new BlockPos(chunkX << 4, playerPos.m_123342_(), chunkZ << 4);
                // Each chunk is tested at its lowest x and z corner; the player's y is only used
                // to form that position.
                if (!level.m_46805_(chunkCheck)) {
                    continue;
                }

                // The positions are copied before the loop, so placing a chest inside it does not
                // change the collection being walked.
                for (BlockPos bellPos : List.copyOf(level.m_46745_(chunkCheck).m_5928_())) {
                    BlockPos chestPos = createChestIfVillageBell(level, bellPos, bell, chest);
                    if (chestPos != null) {
                        player.m_5661_(Component.m_237110_("message.stalker.village_chest_created", chestPos.m_123341_(), chestPos.m_123342_(), chestPos.m_123343_())
                                .m_130940_(ChatFormatting.AQUA), false);
                    }
                }
            }
        }
    }

    private static BlockPos createChestIfVillageBell(ServerLevel level, BlockPos bellPos, Block bell, Block chest) {
        // Each position must still hold a bell and pass the level's m_8802_ check.
        if (!level.m_46805_(bellPos) || level.m_8055_(bellPos).m_60734_() != bell || !level.m_8802_(bellPos)) {
            return null;
        }

        BlockEntity bellEntity = level.m_7702_(bellPos);
        // The claimed flag lives on the bell's block entity, so across scans and players each bell
        // gets at most one chest.
        if (bellEntity == null || bellEntity.getPersistentData().m_128471_(BELL_CLAIMED)) {
            return null;
        }

        BlockPos chestPos = findChestSpot(level, bellPos);
        if (chestPos == null) {
            return null;
        }

        level.m_7731_(chestPos, chest.m_49966_(), Block.f_152402_);
        BlockEntity chestEntity = level.m_7702_(chestPos);
        if (!(chestEntity instanceof Container container)) {
            return null;
        }

        // Slot 13 is the centre of the middle row of a 27-slot chest (row 1, column 4).
        container.m_6836_(13, ModItems.STARTER_HOUSE_ORB.get().m_7968_());
        chestEntity.getPersistentData().m_128379_(CENTER_CHEST, true);
        chestEntity.m_6596_();
        // The bell is flagged only after the orb has been put in the chest.
        bellEntity.getPersistentData().m_128379_(BELL_CLAIMED, true);
        bellEntity.m_6596_();
        return chestPos;
    }

    private static BlockPos findChestSpot(ServerLevel level, BlockPos bellPos) {
        // Rings grow outward to a radius of 6, and the check below keeps only each ring's border,
        // so nearer spots are always tried first. For example, radius 1 visits the 8 positions
        // around the bell.
        for (int radius = 1; radius <= 6; radius++) {
            for (int x = -radius; x <= radius; x++) {
                for (int z = -radius; z <= radius; z++) {
                    if (Math.max(Math.abs(x), Math.abs(z)) != radius) {
                        continue;
                    }
                    // In each column, heights are tried nearest first: level, one up, one down,
                    // then two up and two down.
                    for (int y : new int[] {0, 1, -1, 2, -2}) {
                        BlockPos candidate = bellPos.m_7918_(x, y, z);
                        if (canPlaceChest(level, candidate)) {
                            return candidate;
                        }
                    }
                }
            }
        }
        return null;
    }

    private static boolean canPlaceChest(ServerLevel level, BlockPos pos) {
        // A spot needs empty shapes at itself and above it and a non-empty shape below it.
        if (!level.m_46805_(pos)
                || !level.m_8055_(pos).m_60812_(level, pos).m_83281_()
                || !level.m_8055_(pos.m_7494_()).m_60812_(level, pos.m_7494_()).m_83281_()
                || level.m_8055_(pos.m_7918_(0, -1, 0)).m_60812_(level, pos.m_7918_(0, -1, 0)).m_83281_()) {
            return false;
        }

        // No chest may stand beside the spot on any of its four horizontal sides, so the new chest
        // never touches another.
        return !isChest(level, pos.m_7918_(1, 0, 0))
                && !isChest(level, pos.m_7918_(-1, 0, 0))
                && !isChest(level, pos.m_7918_(0, 0, 1))
                && !isChest(level, pos.m_7918_(0, 0, -1));
    }

    private static boolean isChest(ServerLevel level, BlockPos pos) {
        return level.m_46805_(pos) && level.m_8055_(pos).m_60734_() instanceof ChestBlock;
    }

    private static Block block(String path) {
        return ForgeRegistries.BLOCKS.getValue(new ResourceLocation("minecraft", path));
    }
}
