// Stand-in for Minecraft 1.20.1's SoundSource (not the game's code): the sound sources used here.
package net.minecraft.sounds;

public enum SoundSource {
    MASTER, WEATHER
}
