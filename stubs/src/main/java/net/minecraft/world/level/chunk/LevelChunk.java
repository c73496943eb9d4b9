// Stand-in for Minecraft/Forge (not the game): only what the Stalker mod calls.
package net.minecraft.world.level.chunk;

import java.util.Set;
import net.minecraft.core.BlockPos;

public final class LevelChunk {
    private final Set<BlockPos> blockEntityPositions;

    public LevelChunk(Set<BlockPos> blockEntityPositions) {
        this.blockEntityPositions = blockEntityPositions;
    }

    public Set<BlockPos> m_5928_() {
        return blockEntityPositions;
    }
}
