/*
 * Single-constant tool tier built entirely from fixed values, with one method returning an
 * Ingredient made from a single item.
 */
package com.dordebex.stalker.item;

import net.minecraft.world.item.Items;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public enum EmeraldToolTier implements Tier {
    EMERALD;

    @Override
    public int m_6609_() {
        return 1760;
    }

    @Override
    public float m_6624_() {
        return 8.5F;
    }

    @Override
    public float m_6631_() {
        return 3.2F;
    }

    @Override
    public int m_6604_() {
        return 3;
    }

    @Override
    public int m_6601_() {
        return 20;
    }

    @Override
    public Ingredient m_6282_() {
        // Uses the same item constant as the Ingredient in EmeraldArmorMaterial.
        return Ingredient.m_43929_(Items.f_42616_);
    }
}
