/*
 * Rewrites two vanilla weather sounds on the client just before they play, by listening to Forge's
 * PlaySoundEvent. It holds the ThunderSoundHandler given at construction and passes it the
 * position of each cancelled thunder through handleLightningStrike. Rain is replaced in place with
 * the mod's registered rain sound.
 */
package com.example.SoundOfRain;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

@OnlyIn(Dist.CLIENT)
public class SoundOverrideHandler {
    
    private static final String VANILLA_THUNDER = "minecraft:entity.lightning_bolt.thunder";
    private static final String VANILLA_RAIN = "minecraft:weather.rain";
    private static final String VANILLA_RAIN_ABOVE = "minecraft:weather.rain.above";
    
    private final ThunderSoundHandler thunderSoundHandler;
    
    public SoundOverrideHandler(ThunderSoundHandler thunderSoundHandler) {
        this.thunderSoundHandler = thunderSoundHandler;
    }
    
    /**
     * Vanilla thunder is cancelled and its strike handed on, so it plays again by distance. Vanilla
     * rain becomes the mod's rain. Every other sound, the mod's own included, is left alone.
     */
    @SubscribeEvent
    public void onPlaySound(PlaySoundEvent event) {
        SoundInstance sound = event.getSound();
        // An earlier listener may already have cancelled the sound, which leaves null here.
        if (sound == null) {
            return;
        }
        
        // Ids are compared as full namespaced strings, so the same path under another namespace is
        // not touched.
        String id = sound.m_7904_().toString();
        if (id.equals(VANILLA_THUNDER)) {
            event.setSound(null);
            // The position is floored to a block, e.g. (5.7, 64.2, -0.3) gives (5, 64, -1).
            thunderSoundHandler.handleLightningStrike(
                BlockPos.m_274561_(sound.m_7772_(), sound.m_7780_(), sound.m_7778_()));
        } else if (id.equals(VANILLA_RAIN) || id.equals(VANILLA_RAIN_ABOVE)) {
            // Source, volume, pitch and position are copied from the vanilla sound, and both
            // vanilla rain ids become the same mod sound.
            event.setSound(new SimpleSoundInstance(SoundRegistry.RAIN.get(), sound.m_8070_(),
                sound.m_7769_(), sound.m_7783_(), SoundInstance.m_235150_(),
                sound.m_7772_(), sound.m_7780_(), sound.m_7778_()));
        }
    }
}
