/*
 * Registers ten sound events under the stalker namespace through one helper, so each registry name
 * and sound id share the same path.
 */
package com.dordebex.stalker.registry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModSounds {
    /**
     * Static fields initialise in declaration order, so this register must stay above the sound
     * fields; moving it below would leave it null when register is called.
     */
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "stalker");

    public static final RegistryObject<SoundEvent> HEARTBEAT = register("heartbeat");
    public static final RegistryObject<SoundEvent> BREATHING = register("breathing");
    public static final RegistryObject<SoundEvent> FOOTSTEP = register("footstep");
    public static final RegistryObject<SoundEvent> BRANCH_SNAP = register("branch_snap");
    public static final RegistryObject<SoundEvent> GROWL = register("growl");
    public static final RegistryObject<SoundEvent> WINDOW_BREAK = register("window_break");
    public static final RegistryObject<SoundEvent> JUMPSCARE = register("jumpscare");
    public static final RegistryObject<SoundEvent> SCREAM = register("scream");
    public static final RegistryObject<SoundEvent> HORROR_MUSIC = register("horror_music");
    public static final RegistryObject<SoundEvent> APPROACH_MUSIC = register("approach_music");

    private ModSounds() { }

    /**
     * For a name such as growl, the id becomes stalker:growl and the entry is stored under growl,
     * with the event created only when the supplier runs.
     */
    private static RegistryObject<SoundEvent> register(String name) {
        ResourceLocation id = new ResourceLocation("stalker", name);
        return SOUNDS.register(name, () -> SoundEvent.m_262824_(id));
    }
}
