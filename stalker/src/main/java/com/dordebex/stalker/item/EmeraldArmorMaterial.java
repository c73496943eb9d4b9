/*
 * Single-constant armor material whose per-type values come from switches over ArmorItem.Type and
 * whose other properties are fixed constants, including the name "stalker:emerald".
 */
package com.dordebex.stalker.item;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;

public enum EmeraldArmorMaterial implements ArmorMaterial {
    EMERALD;

    @Override
    public int m_266425_(ArmorItem.Type type) {
        int base = switch (type) {
            case HELMET -> 11;
            case CHESTPLATE -> 16;
            case LEGGINGS -> 15;
            case BOOTS -> 13;
        };
        // Durability is a per-type base times 35. For example, a chestplate gets 16 × 35 = 560 and
        // a helmet gets 11 × 35 = 385.
        return base * 35;
    }

    @Override
    public int m_7366_(ArmorItem.Type type) {
        // The switch covers every ArmorItem.Type case, so it needs no default. Helmet and boots
        // share the value 3.
        return switch (type) {
            case HELMET, BOOTS -> 3;
            case CHESTPLATE -> 8;
            case LEGGINGS -> 6;
        };
    }

    @Override
    public int m_6646_() {
        return 22;
    }

    @Override
    public SoundEvent m_7344_() {
        return SoundEvents.f_11673_;
    }

    @Override
    public Ingredient m_6230_() {
        return Ingredient.m_43929_(Items.f_42616_);
    }

    @Override
    public String m_6082_() {
        return "stalker:emerald";
    }

    @Override
    public float m_6651_() {
        return 2.0F;
    }

    @Override
    public float m_6649_() {
        return 0.05F;
    }
}
