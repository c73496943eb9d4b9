/*
 * Declares the mod's block registry under the stalker namespace with one entry, temporary_light,
 * built from its constructor reference only when Forge processes the registry.
 */
package com.dordebex.stalker.registry;

import com.dordebex.stalker.block.TemporaryLightBlock;

import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "stalker");
    public static final RegistryObject<TemporaryLightBlock> TEMPORARY_LIGHT = BLOCKS.register("temporary_light", TemporaryLightBlock::new);

    private ModBlocks() { }
}
