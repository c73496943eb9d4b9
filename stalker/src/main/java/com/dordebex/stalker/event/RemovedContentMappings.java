/*
 * Handles Forge's missing-mappings event for the stalker namespace. It ignores a fixed set of
 * entity-type and item keys, matched by their m_135815_ value. Entity types are scanned first,
 * then items, and each matching mapping gets ignore().
 */
package com.dordebex.stalker.event;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.MissingMappingsEvent;

/**
 * Ignores missing mappings for removed registry entries so existing worlds still load.
 */
@Mod.EventBusSubscriber(modid = "stalker", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class RemovedContentMappings {
    @SubscribeEvent
    public static void missingMappings(MissingMappingsEvent event) {
        for (MissingMappingsEvent.Mapping<EntityType<?>> mapping : event.getMappings(ForgeRegistries.Keys.ENTITY_TYPES, "stalker")) {
            if (mapping.getKey().m_135815_().equals("village_guard")) {
                mapping.ignore();
            }
        }
        for (MissingMappingsEvent.Mapping<Item> mapping : event.getMappings(ForgeRegistries.Keys.ITEMS, "stalker")) {
            String path = mapping.getKey().m_135815_();
            // The two item names are checked on the same key; any other missing stalker item or
            // entity is left unhandled.
            if (path.equals("village_guard_spawn_egg") || path.equals("emerald_chestplate")) {
                mapping.ignore();
            }
        }
    }

    private RemovedContentMappings() { }
}
