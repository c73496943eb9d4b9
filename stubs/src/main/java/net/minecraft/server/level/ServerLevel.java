// Stand-in for Minecraft/Forge (not the game): only what the Stalker mod calls.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final Set<Long> forcedChunks = new HashSet<>();
    private final List<BlockPos> villages = new ArrayList<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(server, dimension, false);
    }

    @Override
    public ServerLevel getLevel() {
        return this;
    }

    public boolean m_8602_(int chunkX, int chunkZ, boolean forced) {
        long key = (long) chunkX << 32 | chunkZ & 0xFFFFFFFFL;
        return forced ? forcedChunks.add(key) : forcedChunks.remove(key);
    }

    @Override
    public boolean isForced(int chunkX, int chunkZ) {
        return forcedChunks.contains((long) chunkX << 32 | chunkZ & 0xFFFFFFFFL);
    }

    /** Marks a village centre: its occupied places reach 48 blocks around it. */
    public void addVillage(BlockPos center) {
        villages.add(center.m_7949_());
    }

    /**
     * Checks a 48-block box around the centres given to addVillage; the game instead measures, in
     * chunk sections, the distance to village points of interest.
     */
    public boolean m_8802_(BlockPos pos) {
        for (BlockPos center : villages) {
            if (Math.abs(center.m_123341_() - pos.m_123341_()) <= 48 && Math.abs(center.m_123343_() - pos.m_123343_()) <= 48
                    && Math.abs(center.m_123342_() - pos.m_123342_()) <= 48) {
                return true;
            }
        }
        return false;
    }
}
