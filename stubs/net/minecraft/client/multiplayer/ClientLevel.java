// Stand-in for Minecraft 1.20.1's ClientLevel (not the game's code): the blocks placed in it, air
// elsewhere, its rain, game time, build height and one biome.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class ClientLevel {
    private static final BlockState AIR = Block.AIR.m_49966_();
    private static final int MIN_Y = -64, MAX_Y = 320;

    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    public final List<String> particles = new ArrayList<>();
    public boolean raining;
    public long gameTime;
    public Biome biome = new Biome(Biome.Precipitation.RAIN);

    public void setBlock(BlockPos pos, Block block) {
        if (block == Block.AIR) {
            blocks.remove(pos);
        } else {
            blocks.put(pos, block.m_49966_());
        }
    }

    public long m_46467_() { return gameTime; }
    public boolean m_46471_() { return raining; }
    public int m_141937_() { return MIN_Y; }

    public boolean m_46749_(BlockPos pos) {
        return pos.y() >= MIN_Y && pos.y() < MAX_Y;
    }

    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, AIR);
    }

    public boolean m_45527_(BlockPos pos) {
        return blocks.keySet().stream().noneMatch(p -> p.x() == pos.x() && p.z() == pos.z() && p.y() > pos.y());
    }

    public Holder<Biome> m_204166_(BlockPos pos) {
        return () -> biome;
    }

    /**
     * The distanceDelay flag is ignored here. The game's ClientLevel delays a far sound by its
     * distance when the flag is true.
     */
    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
        Minecraft.m_91087_().m_91106_().m_120367_(
            new SimpleSoundInstance(sound, source, volume, pitch, SoundInstance.m_235150_(), x, y, z));
    }

    /**
     * Here a particle is only recorded as text and printed, and its speeds are ignored. The game's
     * level spawns the particle.
     */
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        String line = String.format(Locale.ROOT, "particle %s at (%.1f, %.1f, %.1f)", particle, x, y, z);
        particles.add(line);
        System.out.println("[tick " + gameTime + "] " + line);
    }
}
