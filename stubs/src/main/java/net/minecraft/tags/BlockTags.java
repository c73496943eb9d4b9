// Stand-in for Minecraft/Forge (not the game): only what the Stalker mod calls.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

/**
 * The game's BlockTags names every vanilla block tag; this stub has only these three.
 */
public final class BlockTags {
    public static final TagKey<Block> f_13070_ = TagKey.create(Registries.BLOCK, new ResourceLocation("wither_immune"));
    public static final TagKey<Block> f_13090_ = TagKey.create(Registries.BLOCK, new ResourceLocation("planks"));
    public static final TagKey<Block> f_13106_ = TagKey.create(Registries.BLOCK, new ResourceLocation("logs"));

    private BlockTags() {
    }
}
