// Stand-in for Minecraft/Forge (not the game): only what the Stalker mod calls.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class BellBlock extends BaseEntityBlock {
    public BellBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
