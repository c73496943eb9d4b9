// Stand-in for Minecraft/Forge (not the game): only what the Stalker mod calls.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/** A two-block door: the lower half and the upper half (UPPER) open and close together. */
public class DoorBlock extends Block {
    public static final BooleanProperty f_52727_ = BooleanProperty.create("open");
    public static final BooleanProperty UPPER = BooleanProperty.create("upper");

    public DoorBlock(BlockBehaviour.Properties properties) {
        super(properties.m_60955_());
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_52727_, UPPER);
    }

    @Override
    public boolean isFullCube() {
        return false;
    }

    /**
     * Sets both halves itself, with no sound or event; in Minecraft only this half is set and the
     * other follows by shape update.
     */
    public void m_153165_(Entity entity, Level level, BlockState state, BlockPos pos, boolean open) {
        if (!state.m_60713_(this) || state.m_61143_(f_52727_) == open) return;
        level.m_7731_(pos, state.m_61124_(f_52727_, open), 10);
        BlockPos other = state.m_61143_(UPPER) ? pos.m_7495_() : pos.m_7494_();
        BlockState otherState = level.m_8055_(other);
        if (otherState.m_60713_(this)) level.m_7731_(other, otherState.m_61124_(f_52727_, open), 10);
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        level.m_7731_(pos.m_7494_(), state.m_61124_(UPPER, true), 3);
    }
}
