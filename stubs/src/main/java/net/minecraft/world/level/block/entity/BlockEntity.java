// Stand-in for Minecraft/Forge (not the game): only what the Stalker mod calls.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
    private final CompoundTag persistentData = new CompoundTag();

    public BlockEntity(BlockPos pos, BlockState state) {
    }

    /** Forge's per block entity data, saved with it. */
    public CompoundTag getPersistentData() {
        return persistentData;
    }

    /** Marks it for saving; the stand-in keeps everything in memory. */
    public void m_6596_() {
    }
}
