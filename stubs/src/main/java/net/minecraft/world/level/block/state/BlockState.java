// Stand-in for Minecraft/Forge (not the game): only what the Stalker mod calls.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.AirBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** A block with its property values; equal when block and values are equal. */
public final class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        this.block = block;
        this.values = values;
    }

    public Block m_60734_() {
        return block;
    }

    public boolean m_60713_(Block other) {
        return block == other;
    }

    public boolean m_204336_(TagKey<Block> tag) {
        return block.getTags().contains(tag);
    }

    public boolean m_60795_() {
        return block instanceof AirBlock;
    }

    public float m_60800_(BlockGetter level, BlockPos pos) {
        return block.getProperties().destroyTime;
    }

    /**
     * Whole cube or empty here; Minecraft uses each block's own shape.
     */
    public VoxelShape m_60812_(BlockGetter level, BlockPos pos) {
        return block.hasCollision(this) ? Shapes.block() : Shapes.empty();
    }

    /**
     * Ignores the face; Minecraft tests that face of the support shape.
     */
    public boolean m_60783_(BlockGetter level, BlockPos pos, Direction face) {
        return block.hasCollision(this) && block.isFullCube();
    }

    public FluidState m_60819_() {
        return block.getFluidState(this);
    }

    /** What the motion-blocking heightmaps count: a collision shape or a fluid. */
    public boolean blocksMotion() {
        // Fluids count here; Minecraft's blocksMotion leaves them out and heightmaps add them.
        return block.hasCollision(this) || !m_60819_().isEmpty();
    }

    /** What hides the sky above: an opaque block, leaves or a fluid. */
    public boolean blocksSky() {
        return block.getProperties().canOcclude || block instanceof LeavesBlock || !m_60819_().isEmpty();
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
        }
        return (T) values.get(property);
    }

    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + block);
        }
        if (!property.getPossibleValues().contains(value)) {
            throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + block);
        }
        // A new object per change, equal by value; Minecraft shares one object per value set.
        Map<Property<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        return new BlockState(block, changed);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlockState s && s.block == block && s.values.equals(values);
    }

    @Override
    public int hashCode() {
        return block.hashCode() * 31 + values.hashCode();
    }

    @Override
    public String toString() {
        return block + values.toString();
    }
}
