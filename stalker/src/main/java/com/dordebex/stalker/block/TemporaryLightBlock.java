/*
 * A light block that removes itself a short time after it is placed. Placement asks for a tick
 * four ticks later. Each tick raises AGE by one and asks for the next tick, until AGE 3 is
 * reached. The tick that finds AGE 3 replaces the block with water if it was waterlogged, or with
 * air otherwise. So a placed light lasts about 16 game ticks: four steps of four ticks each.
 */
package com.dordebex.stalker.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public final class TemporaryLightBlock extends LightBlock {
    /**
     * Counts the aging steps from 0 to 3; the tick that finds 3 removes the block.
     */
    public static final IntegerProperty AGE = IntegerProperty.m_61631_("age", 0, 3);

    public TemporaryLightBlock() {
        super(BlockBehaviour.Properties.m_284310_().m_280170_().m_60913_(-1.0F, 3600000.8F).m_60955_().m_222994_().m_60953_(LightBlock.f_153659_));
        // New blocks start at age 0, so the full four-step lifetime runs after each placement.
        m_49959_(this.m_49966_().m_61124_(AGE, 0));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        super.m_7926_(builder);
        // The parent's properties are added first and AGE is added on top, so the waterlogged
        // check on removal still works.
        builder.m_61104_(AGE);
    }

    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        super.m_6807_(state, level, pos, oldState, movedByPiston);
        if (!level.f_46443_) {
            level.m_186460_(pos, this, 4);
        }
    }

    // Ages every few ticks and finally turns back into water or air.
    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        int age = state.m_61143_(AGE);
        if (age >= 3) {
            // Neighbours and clients are notified so the light vanishes visibly; a waterlogged
            // block turns back into water.
            level.m_7731_(pos, state.m_61143_(f_153658_) ? Blocks.f_49990_.m_49966_() : Blocks.f_50016_.m_49966_(), Block.f_152402_);
            return;
        }
        // Flag 2 updates clients without a neighbour update, since only AGE changes here and the
        // light stays the same.
        level.m_7731_(pos, state.m_61124_(AGE, age + 1), 2);
        level.m_186460_(pos, this, 4);
    }
}
