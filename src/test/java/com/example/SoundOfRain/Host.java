/*
 * Drives the example client tick by tick and records each sound that reached the shared sound
 * manager, tagged with the tick it arrived on.
 */
package com.example.SoundOfRain;

import java.util.ArrayList;
import java.util.List;

import host.ExampleClient;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SoundInstance;

/** Runs the stand-in example client on a world for the tests, and keeps what it played. */
final class Host {

    record Heard(long tick, String id, SoundInstance sound) {
    }

    static List<Heard> run(int ticks, String... world) {
        ExampleClient client = new ExampleClient(List.of(world));
        List<SoundInstance> played = Minecraft.m_91087_().m_91106_().played;
        List<Heard> heard = new ArrayList<>();
        for (int tick = 0; tick < ticks; tick++) {
            // The played list is shared across runs, so only the part added during this tick is
            // taken.
            int before = played.size();
            client.tick();
            for (SoundInstance sound : played.subList(before, played.size())) {
                // The loop index equals the new level's game time, which starts at 0 and rises by
                // one after each tick.
                heard.add(new Heard(tick, sound.m_7904_().toString(), sound));
            }
        }
        return heard;
    }
}
