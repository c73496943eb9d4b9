/*
 * Adds a flashlight pool to the minecraft village chest loot tables as they load, with a chance
 * set in the config. Forge calls onLootTableLoad for each table, and the handler filters by
 * namespace and path prefix before adding one pool.
 */
package com.dordebex.stalker.world;

import com.dordebex.stalker.StalkerConfig;
import com.dordebex.stalker.registry.ModItems;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraftforge.event.LootTableLoadEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "stalker", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class VillageLootEvents {
    private VillageLootEvents() {
    }

    @SubscribeEvent
    public static void onLootTableLoad(LootTableLoadEvent event) {
        ResourceLocation id = event.getName();
        // Matches every minecraft table whose path starts with chests/village/ and leaves tables
        // from other namespaces unchanged.
        if (!id.m_135827_().equals("minecraft") || !id.m_135815_().startsWith("chests/village/")) {
            return;
        }

        float chance = StalkerConfig.VILLAGE_FLASHLIGHT_CHANCE.get().floatValue();
        // A chance of zero or less adds no pool at all.
        if (chance <= 0.0F) {
            return;
        }

        // One roll, gated by the chance condition, yields one flashlight. The chance is read at
        // load time, so a changed config value only applies when the tables load again.
        event.getTable().addPool(LootPool.m_79043_()
                .name("stalker:village_flashlight")
                .m_165133_(ConstantValue.m_165692_(1.0F))
                .m_79080_(LootItemRandomChanceCondition.m_81927_(chance))
                .m_79076_(LootItem.m_79579_(ModItems.FLASHLIGHT.get()))
                .m_79082_());
    }
}
