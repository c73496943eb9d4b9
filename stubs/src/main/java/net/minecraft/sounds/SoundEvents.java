// Stand-in for Minecraft/Forge (not the game): only what the Stalker mod calls.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent f_11673_ = vanilla("item.armor.equip_diamond");
    public static final SoundEvent f_12088_ = vanilla("block.lever.click");
    public static final SoundEvent f_12503_ = vanilla("entity.villager.ambient");
    public static final SoundEvent f_12505_ = vanilla("entity.villager.death");
    public static final SoundEvent f_12506_ = vanilla("entity.villager.hurt");

    private SoundEvents() {
    }

    private static SoundEvent vanilla(String name) {
        // Not registered here; Minecraft registers each vanilla sound event.
        return SoundEvent.m_262824_(new ResourceLocation("minecraft", name));
    }
}
