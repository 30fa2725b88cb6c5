/*
 * Checks that loading the mod through the host's lifecycle registers every sound under the mod's
 * namespace, reads the client config file from disk, and logs the cached material sounds.
 */
package com.example.SoundOfRain;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import host.ExampleClient;

import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class SoundOfRainModTest {

    @Test
    void loadsThroughTheHostLifecycle() throws Exception {
        Path config = Path.of("config", "soundofrain-client.toml");
        Files.createDirectories(config.getParent());
        // soundRadius is set to 20 under the sound behaviour section. The assertion below reads it
        // back to show that the file was loaded.
        Files.writeString(config, "[\"sound behaviour\"]\nsoundRadius = 20\n");
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The load's log is captured so it can be searched. The finally block restores the console
        // and deletes the file even if loading throws, so later tests see the default config.
        System.setOut(new PrintStream(out, true));
        try {
            ExampleClient.load();
        } finally {
            System.setOut(console);
            Files.delete(config);
        }

        for (String name : List.of("rain_amethyst", "rain_fabric", "rain_foliage", "rain_glass", "rain_metal",
                "thunder_close", "thunder_medium", "thunder_far", "rain")) {
            // Each name must resolve to a registered sound event whose own id equals the looked-up
            // location.
            assertEquals(SoundOfRainMod.location(name),
                ForgeRegistries.SOUND_EVENTS.getValue(SoundOfRainMod.location(name)).m_11660_());
        }
        assertEquals(20, SoundOfRainConfig.CLIENT.soundRadius.get());
        // Five matches the five rain_ material names at the head of the list.
        assertTrue(out.toString().contains("Cached 5 material rain sounds"), out.toString());
    }
}
