// Stand-in for Minecraft 1.20.1's Block (not the game's code): a sound type, a shape, whether it is
// an opaque full cube, and its tags. The blocks themselves are in ForgeRegistries.BLOCKS.
package net.minecraft.world.level.block;

import java.util.Set;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block {
    public static final Block AIR = new Block(SoundType.f_56742_, new VoxelShape(), false);

    public final SoundType soundType;
    public final VoxelShape shape;
    public final boolean opaque;
    public final Set<String> tags;
    private final BlockState state = new BlockState(this);

    public Block(SoundType soundType, VoxelShape shape, boolean opaque, String... tags) {
        this.soundType = soundType;
        this.shape = shape;
        this.opaque = opaque;
        this.tags = Set.of(tags);
    }

    public BlockState m_49966_() {
        return state;
    }
}
