/*
 * Declares a deferred register of sound events in the wardenride namespace with two entries. Each
 * supplier builds its SoundEvent via m_262824_ from a ResourceLocation equal to its registry name.
 * SOUNDS has to be registered on the mod event bus before either RegistryObject resolves.
 */
package com.zensatec.wardenride.sound;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Custom sound events for Warden Ride.
 */
public class ModSounds {

    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(
            ForgeRegistries.SOUND_EVENTS, "wardenride");

    /**
     * Whistle sound used for taming.
     */
    public static final RegistryObject<SoundEvent> WHISTLE_TAMING = SOUNDS.register("whistle_taming", () ->
            SoundEvent.m_262824_(
                    new ResourceLocation("wardenride", "whistle_taming")
            )
    );
    
    /**
     * Ambient whistle sound.
     */
    public static final RegistryObject<SoundEvent> WHISTLE_AMBIENT = SOUNDS.register("whistle_ambient", () ->
            SoundEvent.m_262824_(
                    new ResourceLocation("wardenride", "whistle_ambient")
            )
    );
}
