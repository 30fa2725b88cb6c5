// Stand-in for Minecraft 1.20.1's LocalPlayer (not the game's code): a player standing at one block.
package net.minecraft.client.player;

import net.minecraft.core.BlockPos;

public class LocalPlayer {
    private final BlockPos pos;

    public LocalPlayer(BlockPos pos) {
        this.pos = pos;
    }

    public BlockPos m_20183_() {
        return pos;
    }
}
