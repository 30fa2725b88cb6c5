/*
 * Declares the mod's sound events through a Forge deferred register: five material rain sounds,
 * three thunder sounds by distance, and one plain rain sound. Each constant is a RegistryObject
 * created during class initialization. It only resolves to a SoundEvent after register() has
 * attached the deferred register to the mod bus and Forge's registry event has run.
 */
package com.example.SoundOfRain;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class SoundRegistry {
    /**
     * This field must stay above the constants. Static fields initialize in textual order, and
     * registerSoundEvent reads SOUND_EVENTS.
     */
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = 
        DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, SoundOfRainMod.MOD_ID);

    public static final RegistryObject<SoundEvent> RAIN_AMETHYST = registerSoundEvent("rain_amethyst");
    public static final RegistryObject<SoundEvent> RAIN_FABRIC = registerSoundEvent("rain_fabric");
    public static final RegistryObject<SoundEvent> RAIN_FOLIAGE = registerSoundEvent("rain_foliage");
    public static final RegistryObject<SoundEvent> RAIN_GLASS = registerSoundEvent("rain_glass");
    public static final RegistryObject<SoundEvent> RAIN_METAL = registerSoundEvent("rain_metal");

    public static final RegistryObject<SoundEvent> THUNDER_CLOSE = registerSoundEvent("thunder_close");
    public static final RegistryObject<SoundEvent> THUNDER_MEDIUM = registerSoundEvent("thunder_medium");
    public static final RegistryObject<SoundEvent> THUNDER_FAR = registerSoundEvent("thunder_far");

    public static final RegistryObject<SoundEvent> RAIN = registerSoundEvent("rain");

    /**
     * The name serves both as the registry key and as the path of the sound id. For example,
     * "rain_glass" becomes soundofrain:rain_glass. The supplier is not run here; it runs when
     * registration happens.
     */
    private static RegistryObject<SoundEvent> registerSoundEvent(String name) {
        ResourceLocation location = new ResourceLocation(SoundOfRainMod.MOD_ID, name);
        return SOUND_EVENTS.register(name, () -> SoundEvent.m_262824_(location));
    }

    /**
     * Must be called during mod construction, before the registry events fire. Otherwise none of
     * the constants above are ever filled, and their get() calls fail.
     */
    public static void register(IEventBus eventBus) {
        SOUND_EVENTS.register(eventBus);
    }
}
