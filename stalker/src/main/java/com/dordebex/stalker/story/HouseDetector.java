package com.dordebex.stalker.story;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.GlassBlock;
import net.minecraft.world.level.block.StainedGlassBlock;
import net.minecraft.world.level.block.state.BlockState;

public final class HouseDetector {
    private HouseDetector() { }

    /**
     * Four checks must all pass, cheapest first: sky hidden, a roof, walls on at least 3 sides,
     * and at least 8 built blocks nearby.
     */
    public static boolean isInsidePlayerHouse(ServerLevel level, BlockPos playerPos) {
        // Sky visible from head height means the player is outdoors, so the block scans are
        // skipped.
        if (level.m_45527_(playerPos.m_7494_())) return false;

        // Look for a solid block 2..7 blocks above the player
        boolean roof = false;
        for (int offset = 2; offset <= 7; offset++) {
            BlockPos ceiling = playerPos.m_6630_(offset);
            // Any non-empty collision shape counts as roof, including natural stone, so caves can
            // pass this step.
            if (!level.m_8055_(ceiling).m_60812_(level, ceiling).m_83281_()) {
                roof = true;
                break;
            }
        }
        if (!roof) return false;

        // Count horizontal directions that hit a solid block within 5 blocks at head height
        int walledSides = 0;
        for (Direction side : Direction.Plane.HORIZONTAL) {
            for (int distance = 1; distance <= 5; distance++) {
                // Probes at head height; a one-block-high obstacle at the feet is not counted as a
                // wall.
                BlockPos wallProbe = playerPos.m_5484_(side, distance).m_7494_();
                if (!level.m_8055_(wallProbe).m_60812_(level, wallProbe).m_83281_()) {
                    walledSides++;
                    break;
                }
            }
        }
        // Three sides is enough, so a room with one open doorway still counts.
        if (walledSides < 3) return false;

        // Require a minimum number of player-built blocks nearby
        int builtBlocks = 0;
        // Scans an 11 by 8 by 11 box, 968 positions, returning early once 8 matching blocks are
        // found.
        for (BlockPos position : BlockPos.m_121940_(playerPos.m_7918_(-5, -2, -5), playerPos.m_7918_(5, 5, 5))) {
            BlockState state = level.m_8055_(position);
            if (state.m_204336_(BlockTags.f_13090_)
                || state.m_204336_(BlockTags.f_13106_)
                || state.m_60734_() instanceof DoorBlock
                || state.m_60734_() instanceof GlassBlock
                || state.m_60734_() instanceof StainedGlassBlock) {
                builtBlocks++;
                if (builtBlocks >= 8) return true;
            }
        }
        return false;
    }
}
