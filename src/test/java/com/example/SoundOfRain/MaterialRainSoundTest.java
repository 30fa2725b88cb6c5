/*
 * Runs small worlds through the example client and checks which blocks play the mod's material
 * rain sounds, at what volume and how many per cycle. Each test builds a fresh world with the
 * player at 0 64 0, keeps the sounds whose id starts with soundofrain:rain_, and keys them by
 * block position or tick. Config values are static and shared, so every test's changes are undone
 * and the mappings reloaded afterwards. This keeps the tests independent of their order.
 */
package com.example.SoundOfRain;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import com.example.SoundOfRain.Host.Heard;
import com.example.SoundOfRain.materialsound.MaterialRainSoundRegister;

import host.ExampleClient;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MaterialRainSoundTest {

    @BeforeAll
    static void load() throws Exception {
        // The mod's lifecycle runs once for the whole class, before any world is built.
        ExampleClient.load();
    }

    @AfterEach
    void restoreConfig() {
        SoundOfRainConfig.CLIENT.fabricBlocks.set(List.of(""));
        SoundOfRainConfig.CLIENT.maxSoundsPerCycle.set(14);
        SoundOfRainConfig.CLIENT.debugShowSoundBlock.set(false);
        // The register keeps its own tables, so resetting the config alone would leave the tent
        // mapped until this reload.
        MaterialRainSoundRegister.loadMappingsFromConfig();
    }

    /** The player at 0 64 0 in rain from tick 1: the dry tick 0 ends the rain of the test before. */
    private static List<Heard> rain(int ticks, String... blocks) {
        return Host.run(ticks, Stream.concat(Stream.of("player 0 64 0", "rain 1 1000"), Stream.of(blocks))
            .toArray(String[]::new));
    }

    private static List<Heard> materialSounds(List<Heard> heard) {
        // The prefix leaves out soundofrain:rain, the sound made from vanilla rain, which lacks
        // the underscore.
        return heard.stream().filter(h -> h.id().startsWith("soundofrain:rain_")).toList();
    }

    private static Map<BlockPos, String> byBlock(List<Heard> heard) {
        // A block heard more than once keeps its first id, so the map shows which material a block
        // plays, not how often.
        return materialSounds(heard).stream().collect(Collectors.toMap(
            h -> BlockPos.m_274561_(h.sound().m_7772_(), h.sound().m_7780_(), h.sound().m_7778_()), Heard::id, (a, b) -> a));
    }

    @Test
    void blocksNamedByTagIdOrConfigPlayTheirMaterial() {
        SoundOfRainConfig.CLIENT.fabricBlocks.set(List.of("examplemod:tent"));
        MaterialRainSoundRegister.loadMappingsFromConfig();
        // The stone block has no mapping and must stay silent. The tent gets fabric only through
        // the config line above.
        String[] world = { "block 2 64 0 minecraft:glass", "block 0 64 2 minecraft:oak_leaves",
            "block -2 64 0 minecraft:cauldron", "block 0 64 -2 examplemod:tent", "block 4 64 4 minecraft:stone" };

        assertEquals(Map.of(new BlockPos(2, 64, 0), "soundofrain:rain_glass",
            new BlockPos(0, 64, 2), "soundofrain:rain_foliage",
            new BlockPos(-2, 64, 0), "soundofrain:rain_metal",
            new BlockPos(0, 64, -2), "soundofrain:rain_fabric"), byBlock(rain(20, world)));

        // Loading again replaces the mappings: the modded block taken out of the config is silent.
        SoundOfRainConfig.CLIENT.fabricBlocks.set(List.of(""));
        MaterialRainSoundRegister.loadMappingsFromConfig();
        assertEquals(Set.of(new BlockPos(2, 64, 0), new BlockPos(0, 64, 2), new BlockPos(-2, 64, 0)),
            byBlock(rain(20, world)).keySet());
    }

    @Test
    void rainMustReachTheBlock() {
        // The stand-in level sees sky from the top of any block, so the solid roof is two thick.
        // The glass pane plays too.
        assertEquals(Set.of(new BlockPos(-5, 64, 0), new BlockPos(-5, 66, 0)), byBlock(rain(20,
            "fill 4 66 -1 6 67 1 minecraft:stone", "block 5 64 0 minecraft:glass",
            "block -5 66 0 minecraft:glass_pane", "block -5 64 0 minecraft:glass")).keySet());

        // Without a rain statement the level never rains, so nothing plays even under open sky.
        assertEquals(List.of(), materialSounds(Host.run(20, "player 0 64 0", "block 2 64 0 minecraft:glass")));
        // Snow precipitation silences the blocks even while the level rains.
        assertEquals(List.of(), materialSounds(rain(20, "precipitation snow", "block 2 64 0 minecraft:glass")));
    }

    @Test
    void aBlockDoesNotPlayAgainWithinItsCooldown() {
        // One glass block in forty ticks of rain is heard once, because its cooldown outlasts the
        // rest of the run.
        assertEquals(1, materialSounds(rain(40, "block 2 64 0 minecraft:glass")).size());
    }

    @Test
    void volumeFallsWithDistanceAndHalvesIndoors() {
        String glass = "block 2 64 0 minecraft:glass", wool = "block 0 64 8 minecraft:white_wool";
        Map<String, Float> outdoors = materialSounds(rain(20, glass, wool)).stream()
            .collect(Collectors.toMap(Heard::id, h -> h.sound().m_7769_()));
        // Volume falls linearly with distance. Glass 2 blocks away gives 1 - 2/12 ≈ 0.833, and
        // wool 8 away gives 1 - 8/12 ≈ 0.333.
        assertEquals(1 - 2 / 12f, outdoors.get("soundofrain:rain_glass"), 1e-4);
        assertEquals(1 - 8 / 12f, outdoors.get("soundofrain:rain_fabric"), 1e-4);

        // The stone roof at y 66 covers only x and z from -1 to 1, which puts the player indoors
        // while the glass at x 2 is still open to the sky. The glass then plays at 0.833 / 2 ≈
        // 0.417.
        List<Heard> indoors = materialSounds(rain(20, glass, "fill -1 66 -1 1 66 1 minecraft:stone"));
        assertEquals((1 - 2 / 12f) / 2, indoors.get(0).sound().m_7769_(), 1e-4);
    }

    @Test
    void oneCycleTakesDifferentTypesFirstUpToItsMaximum() {
        SoundOfRainConfig.CLIENT.maxSoundsPerCycle.set(2);
        List<Heard> heard = materialSounds(rain(20, "block 1 64 0 minecraft:glass", "block -1 64 0 minecraft:glass",
            "block 0 64 1 minecraft:glass", "block 3 64 0 minecraft:white_wool"));
        // The TreeMap orders ticks, so firstEntry gives the earliest tick with any material sound.
        List<String> firstCycle = new TreeMap<>(heard.stream().collect(Collectors.groupingBy(Heard::tick,
            Collectors.mapping(Heard::id, Collectors.toList())))).firstEntry().getValue();
        // With a maximum of two, three glass blocks and one wool block, the cycle takes one glass
        // and then the wool, not two glass blocks.
        assertEquals(List.of("soundofrain:rain_glass", "soundofrain:rain_fabric"), firstCycle);
    }

    @Test
    void debugShowsANoteAboveEachSoundingBlock() {
        SoundOfRainConfig.CLIENT.debugShowSoundBlock.set(true);
        rain(20, "block 2 64 0 minecraft:glass");
        // Each run builds a new level, so this list holds only this run's notes. The note sits at
        // the block's centre in x and z, 2.5 and 0.5, and at 64 + 1.2 = 65.2.
        assertEquals(List.of("particle minecraft:note at (2.5, 65.2, 0.5)"), Minecraft.m_91087_().f_91073_.particles);
    }
}
