// Stand-in for Minecraft 1.20.1's SoundManager (not the game's code): posts Forge's PlaySoundEvent,
// then prints the sound that is left instead of playing it.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.common.MinecraftForge;

public class SoundManager {
    public final List<SoundInstance> played = new ArrayList<>();

    public void m_120367_(SoundInstance sound) {
        PlaySoundEvent event = new PlaySoundEvent(sound);
        MinecraftForge.EVENT_BUS.post(event);
        SoundInstance s = event.getSound();
        if (s == null) {
            return;
        }
        played.add(s);
        System.out.printf(Locale.ROOT, "[tick %d] sound %s at (%.1f, %.1f, %.1f) volume %.2f pitch %.2f%n",
            Minecraft.m_91087_().f_91073_.m_46467_(), s.m_7904_(), s.m_7772_(), s.m_7780_(), s.m_7778_(), s.m_7769_(), s.m_7783_());
    }
}
