/*
 * Declares the mod's client-side settings with Forge's config builder and exposes them as static
 * handles. The static initializer builds the spec and one Client instance together. The spec is
 * registered with the mod loader, and the rest of the mod reads each setting at runtime through
 * `get()` on the matching Client field. The settings fall into two sections: sound timing and
 * limits, and lists of tags or block ids for each rain-sound material.
 */
package com.example.SoundOfRain;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

import org.apache.commons.lang3.tuple.Pair;

/**
 * The two constants come from one `configure` call, so CLIENT's fields are the live value handles
 * of exactly the entries inside CLIENT_SPEC.
 */
public class SoundOfRainConfig {

    public static final ForgeConfigSpec CLIENT_SPEC;
    public static final Client CLIENT;

    static {
        // `configure` runs the Client constructor against a fresh builder, then builds the spec
        // from everything that constructor defined. It returns the instance on the left and the
        // spec on the right.
        final Pair<Client, ForgeConfigSpec> clientPair = new ForgeConfigSpec.Builder()
                .configure(Client::new);
        CLIENT_SPEC = clientPair.getRight();
        CLIENT = clientPair.getLeft();
    }

    /**
     * Each field is a handle, not a value. Reading one with `get()` returns the value currently
     * loaded from the client config file, falling back to the default from its define call.
     */
    public static class Client {
        // Performance
        public final ForgeConfigSpec.IntValue soundRadius;
        public final ForgeConfigSpec.IntValue minSoundInterval;
        public final ForgeConfigSpec.IntValue maxSoundInterval;
        public final ForgeConfigSpec.IntValue maxSoundsPerCycle;
        /**
         * This field is a LongValue, unlike the IntValue fields above. Its define call therefore
         * has to pass long literals so the long overload of defineInRange is chosen.
         */
        public final ForgeConfigSpec.LongValue cleanupIntervalMs;
        
        // Debug
        public final ForgeConfigSpec.BooleanValue debugShowSoundBlock;
        
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> amethystTags;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> amethystBlocks;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> fabricTags;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> fabricBlocks;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> foliageTags;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> foliageBlocks;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> glassTags;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> glassBlocks;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> metalTags;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> metalBlocks;

        /**
         * Entries defined between a push and its matching pop are nested under that section name
         * in the config file. The two push/pop pairs must stay balanced, or later entries land in
         * the wrong section.
         */
        Client(ForgeConfigSpec.Builder builder) {
            builder.comment("Sound of Rain Configuration");
            builder.comment("20 ticks = 1 second = 1000ms");
            
            builder.push("sound behaviour");
            
            // Out-of-range values are held to the given bounds. Here that is 1 to 32 blocks, with
            // 12 as the default.
            soundRadius = builder
                    .comment("The radius that gets checked for blocks (in blocks), closest blocks to the player will be prioritized[default: 12]")
                    .defineInRange("soundRadius", 12, 1, 32);
            

            // Both interval settings are counted in ticks. Following the note above, the default
            // minimum of 2 ticks is 100 ms and the default maximum of 15 ticks is 750 ms.
            minSoundInterval = builder
                    .comment("Minimum interval in ticks checking for blocks within the radius, must be lower than maxSoundInterval[default: 2]")
                    .defineInRange("minSoundInterval", 2, 1, 100);
            
            maxSoundInterval = builder
                    .comment("Maximum interval in ticks checking for blocks within the radius, must be higher than minSoundInterval[default: 15]")
                    .defineInRange("maxSoundInterval", 15, 1, 200);
            
            maxSoundsPerCycle = builder
                    .comment("Amount of material based blocks that will be playing rain sounds(glass, amethyst, etc), within the radius[default: 14]")
                    .defineInRange("maxSoundsPerCycle", 14, 1, 64);
            
            // The bounds run from 100 ms to 60000 ms, with 3500 ms as the default. The values are
            // plain milliseconds, not ticks.
            cleanupIntervalMs = builder
                    .comment("Cooldown for sounds that can play at the same position, and clean up old positions, in ms [default: 3500] plus minus 500ms")
                    .defineInRange("cleanupIntervalMs", 3500L, 100L, 60000L);
            
            debugShowSoundBlock = builder
                    .comment("(for debugging) This shows a note particle above the blocks playing the rain sounds, and gives some feedback in the console log[recommended: false, since it can spam the console]")
                    .define("debugShowSoundBlock", false);
            
            builder.pop();

            
            builder.push("material rain sound blocks");
            builder.comment("tags and ids for the default blocks in this mod, you can add new blocks and tags here, even modded blocks. Removing tags and ids will make the material rain sound not play for those blocks.");
            // Every list uses the same validator, so each element must be a String. The defaults
            // write tags with a leading "#" (for example "#minecraft:wool") and block ids without
            // one (for example "minecraft:cauldron").
            amethystTags = builder
                    .comment("Tags for Amethyst like blocks")
                    .defineList("amethystTags", List.of(""), obj -> obj instanceof String);
            
            amethystBlocks = builder
                    .comment("Block IDs for Amethyst like blocks")
                    .defineList("amethystBlocks", List.of(""), obj -> obj instanceof String);
            
            fabricTags = builder
                    .comment("Tags for Fabric blocks")
                    .defineList("fabricTags", List.of("#minecraft:wool", "#minecraft:wool_carpet", "#minecraft:beds", "#minecraft:banners"), obj -> obj instanceof String);
            
            fabricBlocks = builder
                    .comment("Block IDs for Fabric blocks")
                    .defineList("fabricBlocks", List.of(""), obj -> obj instanceof String);
            
            foliageTags = builder
                    .comment("Tags for Foliage blocks")
                    .defineList("foliageTags", List.of("#minecraft:leaves", "#minecraft:flowers"), obj -> obj instanceof String);
            
            foliageBlocks = builder
                    .comment("Block IDs for Foliage blocks")
                    .defineList("foliageBlocks", List.of(""), obj -> obj instanceof String);
            
            glassTags = builder
                    .comment("Tags for Glass blocks")
                    .defineList("glassTags", List.of("#forge:glass", "#forge:glass_panes"), obj -> obj instanceof String);
            
            glassBlocks = builder
                    .comment("Block IDs for Glass blocks")
                    .defineList("glassBlocks", List.of(""), obj -> obj instanceof String);
            
            metalTags = builder
                    .comment("Tags for Metal blocks")
                    .defineList("metalTags", List.of("#minecraft:beacon_base_blocks"), obj -> obj instanceof String);
            
            metalBlocks = builder
                    .comment("Block IDs for Metal blocks")
                    .defineList("metalBlocks", List.of("minecraft:cauldron", "minecraft:hopper"), obj -> obj instanceof String);
            
            builder.pop();
        }
    }
}
