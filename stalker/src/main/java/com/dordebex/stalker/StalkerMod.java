/*
 * Serves as the Forge mod entry point, which builds the mod's wiring when it is constructed at
 * load. Deferred registers for blocks, entities, items, creative tabs and sounds are attached to
 * the mod event bus first. Then two listeners are added for common setup and entity attributes,
 * and a common config file is registered.
 */
package com.dordebex.stalker;

import com.dordebex.stalker.entity.StalkerEntity;
import com.dordebex.stalker.entity.VillageGuardEntity;
import com.dordebex.stalker.network.StalkerNetwork;
import com.dordebex.stalker.registry.ModBlocks;
import com.dordebex.stalker.registry.ModCreativeTabs;
import com.dordebex.stalker.registry.ModEntities;
import com.dordebex.stalker.registry.ModItems;
import com.dordebex.stalker.registry.ModSounds;

import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(StalkerMod.MOD_ID)
public final class StalkerMod {
    public static final String MOD_ID = "stalker";
    public static final String VERSION = "2.0.0";

    public StalkerMod() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();

        ModBlocks.BLOCKS.register(modBus);
        ModEntities.ENTITIES.register(modBus);
        ModItems.ITEMS.register(modBus);
        ModCreativeTabs.TABS.register(modBus);
        ModSounds.SOUNDS.register(modBus);

        modBus.addListener(this::commonSetup);
        modBus.addListener(this::registerAttributes);

        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, StalkerConfig.SPEC, "stalker-common.toml");
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // enqueueWork defers network setup to the main thread, because common setup events from
        // different mods may run in parallel.
        event.enqueueWork(StalkerNetwork::init);
    }

    /**
     * Each entity type gets its attribute set here: the m_22265_ result of its createAttributes
     * builder is paired with the registered type.
     */
    private void registerAttributes(EntityAttributeCreationEvent event) {
        event.put(ModEntities.STALKER.get(), StalkerEntity.createAttributes().m_22265_());
        event.put(ModEntities.VILLAGE_GUARD.get(), VillageGuardEntity.createAttributes().m_22265_());
    }
}
