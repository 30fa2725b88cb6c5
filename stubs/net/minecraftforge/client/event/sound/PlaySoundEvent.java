// Stand-in for Forge 47's PlaySoundEvent (not Forge's code): a listener may replace or cancel the sound.
package net.minecraftforge.client.event.sound;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraftforge.eventbus.api.Event;

public class PlaySoundEvent extends Event {
    private SoundInstance sound;

    public PlaySoundEvent(SoundInstance sound) {
        this.sound = sound;
    }

    public SoundInstance getSound() {
        return sound;
    }

    /** null cancels the sound. */
    public void setSound(SoundInstance sound) {
        this.sound = sound;
    }
}
