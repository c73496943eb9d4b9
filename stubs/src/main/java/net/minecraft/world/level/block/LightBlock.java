// Stand-in for Minecraft/Forge (not the game): only what the Stalker mod calls.
package net.minecraft.world.level.block;

import java.util.function.ToIntFunction;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.FluidState;

/** An invisible light source with no collision; it may hold water. */
public class LightBlock extends Block {
    public static final IntegerProperty f_153657_ = IntegerProperty.m_61631_("level", 0, 15);
    public static final BooleanProperty f_153658_ = BooleanProperty.create("waterlogged");
    public static final ToIntFunction<BlockState> f_153659_ = state -> state.m_61143_(f_153657_);

    /**
     * Has no use handler, so using it never cycles the level as the game's LightBlock does.
     */
    public LightBlock(BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(m_49966_().m_61124_(f_153657_, 15).m_61124_(f_153658_, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_153657_, f_153658_);
    }

    @Override
    public boolean hasCollision(BlockState state) {
        return false;
    }

    @Override
    public FluidState getFluidState(BlockState state) {
        return state.m_61143_(f_153658_) ? FluidState.WATER_SOURCE : FluidState.EMPTY;
    }
}
