// Stand-in for Minecraft/Forge (not the game): only what the Stalker mod calls.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.FluidState;

/** Water; LEVEL 0 is a source. */
public class LiquidBlock extends Block {
    public static final IntegerProperty LEVEL = IntegerProperty.m_61631_("level", 0, 15);

    public LiquidBlock(BlockBehaviour.Properties properties) {
        super(properties.noCollission());
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(LEVEL);
    }

    @Override
    public FluidState getFluidState(BlockState state) {
        // Every level above 0 gives one flowing state; Minecraft's vary by amount and falling.
        return state.m_61143_(LEVEL) == 0 ? FluidState.WATER_SOURCE : FluidState.WATER_FLOWING;
    }
}
