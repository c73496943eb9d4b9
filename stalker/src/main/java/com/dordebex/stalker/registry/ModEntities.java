/*
 * Registers two entity types, a monster-category stalker and a creature-category village guard, in
 * a deferred registry under the stalker namespace.
 */
package com.dordebex.stalker.registry;

import com.dordebex.stalker.entity.StalkerEntity;
import com.dordebex.stalker.entity.VillageGuardEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "stalker");

    /**
     * The builder runs inside the supplier, so the type is only constructed when Forge processes
     * the registry; the string passed last repeats the registry name.
     */
    public static final RegistryObject<EntityType<StalkerEntity>> STALKER = ENTITIES.register("stalker", () -> EntityType.Builder
        .m_20704_(StalkerEntity::new, MobCategory.MONSTER)
        .m_20699_(1.25F, 4.5F)
        .m_20702_(14)
        .m_20717_(2)
        .m_20712_("stalker")
    );

    public static final RegistryObject<EntityType<VillageGuardEntity>> VILLAGE_GUARD = ENTITIES.register("village_guard", () -> EntityType.Builder
        .m_20704_(VillageGuardEntity::new, MobCategory.CREATURE)
        .m_20699_(0.62F, 1.95F)
        .m_20702_(10)
        .m_20717_(3)
        .m_20712_("village_guard")
    );

    private ModEntities() { }
}
