// Stand-in for Minecraft 1.20.1's Biome (not the game's code): one kind of precipitation everywhere.
package net.minecraft.world.level.biome;

import net.minecraft.core.BlockPos;

public class Biome {
    public enum Precipitation { NONE, RAIN, SNOW }

    private final Precipitation precipitation;

    public Biome(Precipitation precipitation) {
        this.precipitation = precipitation;
    }

    public Precipitation m_264600_(BlockPos pos) {
        return precipitation;
    }
}
