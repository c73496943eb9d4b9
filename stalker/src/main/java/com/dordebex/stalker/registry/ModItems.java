/*
 * Declares every item of the mod on one deferred register under the "stalker" namespace, each as a
 * RegistryObject whose supplier runs only when the register fires. The emerald tools and armour
 * take their durability and defence from EmeraldToolTier and EmeraldArmorMaterial; the fields here
 * only set per-item damage and speed offsets. LoadingTest counts the public RegistryObject fields
 * of this class and expects thirteen, so adding or removing an item means updating that count and
 * the creative tab check.
 */
package com.dordebex.stalker.registry;

import com.dordebex.stalker.item.EmeraldArmorMaterial;
import com.dordebex.stalker.item.EmeraldToolTier;
import com.dordebex.stalker.item.FlashlightItem;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.SwordItem;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The ITEMS register must be attached to the mod event bus, or none of these entries resolve.
 */
public final class ModItems {
    /**
     * The namespace must stay "stalker": the client code looks items up under it, and the tests
     * filter registry entries by it.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "stalker");

    /** One to a stack, with a battery of 200 points of damage. */
    public static final RegistryObject<FlashlightItem> FLASHLIGHT = ITEMS.register("flashlight",
        () -> new FlashlightItem(new Item.Properties().m_41487_(1).m_41503_(200)));
    /**
     * Unlike the flashlight, the detector and the orb set no durability.
     */
    public static final RegistryObject<Item> STALKER_DETECTOR = ITEMS.register("stalker_detector",
        () -> new Item(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> STARTER_HOUSE_ORB = ITEMS.register("starter_house_orb",
        () -> new Item(new Item.Properties().m_41487_(1)));

    /**
     * Under vanilla rules the attack speed offset is added to the player's base speed of 4, so
     * -2.4 gives 1.6 swings per second; the damage offset 3 is added on top of the tier's damage.
     */
    public static final RegistryObject<SwordItem> EMERALD_SWORD = ITEMS.register("emerald_sword",
        () -> new SwordItem(EmeraldToolTier.EMERALD, 3, -2.4F, new Item.Properties()));
    /**
     * The same arithmetic gives the pickaxe 1.2 swings per second and the axe and shovel below it
     * 1.0.
     */
    public static final RegistryObject<PickaxeItem> EMERALD_PICKAXE = ITEMS.register("emerald_pickaxe",
        () -> new PickaxeItem(EmeraldToolTier.EMERALD, 1, -2.8F, new Item.Properties()));
    public static final RegistryObject<AxeItem> EMERALD_AXE = ITEMS.register("emerald_axe",
        () -> new AxeItem(EmeraldToolTier.EMERALD, 5.0F, -3.0F, new Item.Properties()));
    public static final RegistryObject<ShovelItem> EMERALD_SHOVEL = ITEMS.register("emerald_shovel",
        () -> new ShovelItem(EmeraldToolTier.EMERALD, 1.5F, -3.0F, new Item.Properties()));
    /**
     * A damage offset of -3 cancels part of the tier's damage, and a speed offset of 0 leaves the
     * hoe at the base speed of 4.
     */
    public static final RegistryObject<HoeItem> EMERALD_HOE = ITEMS.register("emerald_hoe",
        () -> new HoeItem(EmeraldToolTier.EMERALD, -3, 0.0F, new Item.Properties()));

    /**
     * The four armour pieces share one material and differ only in type, which selects the
     * per-slot durability and defence from the material.
     */
    public static final RegistryObject<ArmorItem> EMERALD_HELMET = ITEMS.register("emerald_helmet",
        () -> new ArmorItem(EmeraldArmorMaterial.EMERALD, ArmorItem.Type.HELMET, new Item.Properties()));
    public static final RegistryObject<ArmorItem> EMERALD_CHESTPLATE = ITEMS.register("emerald_chestplate",
        () -> new ArmorItem(EmeraldArmorMaterial.EMERALD, ArmorItem.Type.CHESTPLATE, new Item.Properties()));
    public static final RegistryObject<ArmorItem> EMERALD_LEGGINGS = ITEMS.register("emerald_leggings",
        () -> new ArmorItem(EmeraldArmorMaterial.EMERALD, ArmorItem.Type.LEGGINGS, new Item.Properties()));
    /**
     * The spawn egg's two colours are its base and its spots.
     */
    public static final RegistryObject<ArmorItem> EMERALD_BOOTS = ITEMS.register("emerald_boots",
        () -> new ArmorItem(EmeraldArmorMaterial.EMERALD, ArmorItem.Type.BOOTS, new Item.Properties()));

    /** The spawn egg looks its entity type up lazily, after entity registration. */
    public static final RegistryObject<ForgeSpawnEggItem> VILLAGE_GUARD_SPAWN_EGG = ITEMS.register("village_guard_spawn_egg",
        () -> new ForgeSpawnEggItem(ModEntities.VILLAGE_GUARD, 0x5B4A32, 0x3C8A3E, new Item.Properties()));

    /**
     * A holder of static registrations only, never instantiated.
     */
    private ModItems() { }
}
