// Stand-in for Minecraft/Forge (not the game): only what the Stalker mod calls.
package net.minecraft.world.level.block;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.material.FluidState;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Tags are a set on the block, filled by tagged(); Minecraft's block tags come from data packs
 * through the registry.
 */
public class Block extends BlockBehaviour {
    public static final int f_152402_ = 3;
    protected final StateDefinition<Block, BlockState> stateDefinition;
    private final Set<TagKey<Block>> tags = new HashSet<>();
    private BlockState defaultState;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        m_7926_(builder);
        this.stateDefinition = builder.build();
        this.defaultState = new BlockState(this, stateDefinition.defaults());
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
    }

    protected final void m_49959_(BlockState state) {
        this.defaultState = state;
    }

    public final BlockState m_49966_() {
        return defaultState;
    }

    public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
    }

    public boolean hasCollision(BlockState state) {
        return properties.hasCollision;
    }

    /** A whole cube, so each face gives support. */
    public boolean isFullCube() {
        return true;
    }

    public FluidState getFluidState(BlockState state) {
        return FluidState.EMPTY;
    }

    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return null;
    }

    public Set<TagKey<Block>> getTags() {
        return tags;
    }

    @SafeVarargs
    public final Block tagged(TagKey<Block>... added) {
        java.util.Collections.addAll(tags, added);
        return this;
    }

    @Override
    public String toString() {
        return "Block{" + ForgeRegistries.BLOCKS.getKey(this) + "}";
    }
}
