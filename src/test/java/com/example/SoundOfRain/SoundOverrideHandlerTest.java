/*
 * Feeds vanilla thunder and rain sounds into the sound manager and checks what the override and
 * thunder handlers turn them into. Worlds run through Host, and heard sounds are grouped by id
 * into the ticks they played on. Delayed thunder is checked against a range of ticks because its
 * delay varies.
 */
package com.example.SoundOfRain;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import com.example.SoundOfRain.Host.Heard;

import host.ExampleClient;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SoundOverrideHandlerTest {

    @BeforeAll
    static void load() throws Exception {
        ExampleClient.load();
    }

    /**
     * Each id keeps its ticks in the order they were heard.
     */
    private static Map<String, List<Long>> ticksById(List<Heard> heard) {
        return heard.stream().collect(Collectors.groupingBy(Heard::id,
            Collectors.mapping(Heard::tick, Collectors.toList())));
    }

    private static boolean within(List<Long> ticks, long from, long to) {
        // An empty list passes, so callers also check the size.
        return ticks.stream().allMatch(tick -> tick >= from && tick <= to);
    }

    @Test
    void vanillaThunderPlaysByDistanceAndVanillaRainBecomesTheMods() {
        // Rain runs from tick 1 up to, but not including, 100. Both bolts strike at tick 5, one 32
        // blocks away and one 100 blocks away.
        List<Heard> heard = Host.run(40, "player 0 64 0", "rain 1 100",
            "lightning 5 32 64 0", "lightning 5 100 64 0");

        Map<String, List<Long>> ticks = ticksById(heard);
        // Thunder 32 blocks away plays close on the strike's own tick. Thunder 100 away plays
        // medium, 15 to 29 ticks late, between ticks 20 and 34.
        assertEquals(List.of(5L), ticks.get("soundofrain:thunder_close"));
        assertEquals(1, ticks.get("soundofrain:thunder_medium").size());
        assertTrue(within(ticks.get("soundofrain:thunder_medium"), 20, 34), ticks.toString());
        // While it rains, vanilla rain fires on ticks divisible by 20, so within ticks 1 to 39
        // only tick 20 sounds.
        assertEquals(List.of(20L), ticks.get("soundofrain:rain"));
        // Exactly three ids: no vanilla thunder or rain got through, and the world has no blocks
        // to play material sounds.
        assertEquals(3, ticks.size(), ticks.toString());

        SoundInstance rain = heard.stream().filter(h -> h.id().equals("soundofrain:rain")).findFirst().get().sound();
        // The replacement keeps vanilla rain's weather source, volume 0.2, pitch 1.0 and the
        // player's position.
        assertEquals(List.of(SoundSource.WEATHER, 0.2f, 1.0f, 0.0, 64.0, 0.0),
            List.of(rain.m_8070_(), rain.m_7769_(), rain.m_7783_(), rain.m_7772_(), rain.m_7780_(), rain.m_7778_()));
    }

    @Test
    void distanceBoundsDelaysAndStrikesDueTogether() {
        // The bolts sit on the bounds: 48 blocks still plays close, 112 still plays medium, and
        // 113 plays far, as the counts below require.
        List<String> world = new ArrayList<>(List.of("player 0 64 0",
            "lightning 5 48 64 0", "lightning 5 0 64 112", "lightning 5 113 64 0"));
        // Sixteen more medium strikes on one tick: with 15 possible delays, some fall due together.
        for (int i = 0; i < 16; i++) {
            world.add("lightning 5 0 64 100");
        }
        Map<String, List<Long>> ticks = ticksById(Host.run(60, world.toArray(String[]::new)));

        assertEquals(List.of(5L), ticks.get("soundofrain:thunder_close"));
        // Seventeen means strikes falling due on the same tick each play rather than merge.
        assertEquals(17, ticks.get("soundofrain:thunder_medium").size());
        assertTrue(within(ticks.get("soundofrain:thunder_medium"), 20, 34), ticks.toString());
        assertEquals(1, ticks.get("soundofrain:thunder_far").size());
        // Far thunder comes 25 to 45 ticks after the strike.
        assertTrue(within(ticks.get("soundofrain:thunder_far"), 30, 50), ticks.toString());
    }

    @Test
    void onlyVanillaThunderAndRainAreReplaced() {
        // Zero ticks still sets up the level, which the stub sound manager needs to read the game
        // time when it logs.
        Host.run(0, "player 0 64 0");
        List<SoundInstance> played = Minecraft.m_91087_().m_91106_().played;
        play("minecraft:weather.rain.above");
        assertEquals("soundofrain:rain", played.get(played.size() - 1).m_7904_().toString());

        SoundInstance other = play("minecraft:entity.lightning_bolt.impact");
        // assertSame shows that an unrelated sound passes through as the very same instance.
        assertSame(other, played.get(played.size() - 1));
    }

    private static SoundInstance play(String id) {
        SoundInstance sound = new SimpleSoundInstance(SoundEvent.m_262824_(new ResourceLocation(id)),
            SoundSource.WEATHER, 1.0f, 1.0f, SoundInstance.m_235150_(), 0, 64, 0);
        // The sound goes straight through the sound manager, so the PlaySoundEvent listeners see
        // it as they would see a game sound.
        Minecraft.m_91087_().m_91106_().m_120367_(sound);
        return sound;
    }
}
