// Stand-in for Minecraft 1.20.1's BlockState (not the game's code): a block's one state.
package net.minecraft.world.level.block.state;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block m_60734_() { return block; }
    public SoundType m_60827_() { return block.soundType; }
    public boolean m_60795_() { return block == Block.AIR; }
    public boolean m_60804_(ClientLevel level, BlockPos pos) { return block.opaque; }
    public VoxelShape m_60768_(ClientLevel level, BlockPos pos) { return block.shape; }

    public boolean m_204336_(TagKey<Block> tag) {
        // Tags here are only the strings passed to this stub's Block, not data-pack tags.
        return block.tags.contains(tag.location().toString());
    }
}
