// Stand-in for Minecraft/Forge (not the game): only what the Stalker mod calls.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraftforge.registries.ForgeRegistries;

/** The vanilla blocks the mod and its tests use, registered under minecraft:. */
public final class Blocks {
    /**
     * Air and water are not marked replaceable here, though both are in Minecraft.
     */
    public static final Block f_50016_ = register("air", new AirBlock(Properties.m_284310_()));
    public static final Block f_49990_ = register("water", new LiquidBlock(Properties.m_284310_().strength(100.0F)));
    public static final Block STONE = register("stone", new Block(Properties.m_284310_().m_60913_(1.5F, 6.0F)));
    public static final Block DIRT = register("dirt", new Block(Properties.m_284310_().strength(0.5F)));
    public static final Block GRASS_BLOCK = register("grass_block", new Block(Properties.m_284310_().strength(0.6F)));
    public static final Block BEDROCK = register("bedrock", new Block(Properties.m_284310_().m_60913_(-1.0F, 3600000.0F))).tagged(BlockTags.f_13070_);
    public static final Block OAK_PLANKS = register("oak_planks", new Block(Properties.m_284310_().m_60913_(2.0F, 3.0F))).tagged(BlockTags.f_13090_);
    public static final Block DARK_OAK_PLANKS = register("dark_oak_planks", new Block(Properties.m_284310_().m_60913_(2.0F, 3.0F))).tagged(BlockTags.f_13090_);
    public static final Block OAK_LOG = register("oak_log", new Block(Properties.m_284310_().strength(2.0F))).tagged(BlockTags.f_13106_);
    public static final Block SPRUCE_LOG = register("spruce_log", new Block(Properties.m_284310_().strength(2.0F))).tagged(BlockTags.f_13106_);
    public static final Block GLASS = register("glass", new GlassBlock(Properties.m_284310_().strength(0.3F)));
    public static final Block WHITE_STAINED_GLASS = register("white_stained_glass", new StainedGlassBlock(Properties.m_284310_().strength(0.3F)));
    public static final Block OAK_LEAVES = register("oak_leaves", new LeavesBlock(Properties.m_284310_().strength(0.2F)));
    public static final Block COBBLESTONE = register("cobblestone", new Block(Properties.m_284310_().m_60913_(2.0F, 6.0F)));
    public static final Block CRAFTING_TABLE = register("crafting_table", new Block(Properties.m_284310_().strength(2.5F)));
    public static final Block FURNACE = register("furnace", new Block(Properties.m_284310_().strength(3.5F)));
    public static final Block CHEST = register("chest", new ChestBlock(Properties.m_284310_().strength(2.5F)));
    public static final Block OAK_DOOR = register("oak_door", new DoorBlock(Properties.m_284310_().strength(3.0F)));
    /**
     * A plain block with no light here; Minecraft's torch gives light.
     */
    public static final Block TORCH = register("torch", new Block(Properties.m_284310_().noCollission()));
    public static final Block BELL = register("bell", new BellBlock(Properties.m_284310_().strength(5.0F)));
    public static final Block RED_BED = register("red_bed", new BedBlock(Properties.m_284310_().strength(0.2F)));
    /**
     * Light emission stays 0 here whatever the level property holds; Minecraft links it to that
     * level and also marks the block replaceable with no loot.
     */
    public static final Block LIGHT = register("light", new LightBlock(Properties.m_284310_().m_60913_(-1.0F, 3600000.8F).m_60955_()));

    private Blocks() {
    }

    private static Block register(String name, Block block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", name), block);
        return block;
    }
}
