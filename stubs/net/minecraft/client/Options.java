// Stand-in for Minecraft 1.20.1's Options (not the game's code): every sound source at full volume.
package net.minecraft.client;

import net.minecraft.sounds.SoundSource;

public class Options {
    public float m_92147_(SoundSource source) {
        return 1.0f;
    }
}
