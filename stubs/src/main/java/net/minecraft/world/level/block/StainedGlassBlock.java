// Stand-in for Minecraft/Forge (not the game): only what the Stalker mod calls.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class StainedGlassBlock extends Block {
    public StainedGlassBlock(BlockBehaviour.Properties properties) {
        super(properties.m_60955_());
    }
}
