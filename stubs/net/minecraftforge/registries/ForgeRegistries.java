// Stand-in for Forge 47's ForgeRegistries (not Forge's code): sound events, and a small table of
// vanilla blocks with their sound types, shapes and tags.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;

public class ForgeRegistries {
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = new IForgeRegistry<>();
    public static final IForgeRegistry<Block> BLOCKS = new IForgeRegistry<>();

    static {
        VoxelShape none = new VoxelShape();
        VoxelShape full = new VoxelShape(new AABB(0, 0, 0, 1, 1, 1));
        VoxelShape slab = new VoxelShape(new AABB(0, 0, 0, 1, 0.5, 1));
        VoxelShape carpet = new VoxelShape(new AABB(0, 0, 0, 1, 0.0625, 1));
        VoxelShape pane = new VoxelShape(new AABB(0.4375, 0, 0.4375, 0.5625, 1, 0.5625));
        BLOCKS.register(new ResourceLocation("minecraft:air"), Block.AIR);
        // Each block here carries at most one tag, far fewer than in the game; stone has none
        // here, though the game puts it in several tags.
        block("stone", new Block(SoundType.f_56742_, full, true));
        block("stone_slab", new Block(SoundType.f_56742_, slab, false));
        block("glass", new Block(SoundType.f_56744_, full, false, "forge:glass"));
        block("glass_pane", new Block(SoundType.f_56744_, pane, false, "forge:glass_panes"));
        block("white_wool", new Block(SoundType.f_56745_, full, true, "minecraft:wool"));
        block("white_carpet", new Block(SoundType.f_56745_, carpet, false, "minecraft:wool_carpet"));
        block("white_bed", new Block(SoundType.f_56736_, none, false, "minecraft:beds"));
        block("white_banner", new Block(SoundType.f_56736_, none, false, "minecraft:banners"));
        block("oak_leaves", new Block(SoundType.f_56740_, full, false, "minecraft:leaves"));
        block("poppy", new Block(SoundType.f_56740_, none, false, "minecraft:flowers"));
        block("iron_block", new Block(SoundType.f_56743_, full, true, "minecraft:beacon_base_blocks"));
        block("cauldron", new Block(SoundType.f_56742_, none, false));
        block("hopper", new Block(SoundType.f_56743_, none, false));
        block("anvil", new Block(SoundType.f_56749_, none, false));
        block("chain", new Block(SoundType.f_56728_, none, false));
        block("copper_block", new Block(SoundType.f_154663_, full, true));
        block("lantern", new Block(SoundType.f_56762_, none, false));
        block("azalea_leaves", new Block(SoundType.f_154674_, full, false, "minecraft:leaves"));
        block("cherry_leaves", new Block(SoundType.f_271239_, full, false, "minecraft:leaves"));
        block("wheat", new Block(SoundType.f_56758_, none, false));
        block("sweet_berry_bush", new Block(SoundType.f_56757_, none, false));
        block("amethyst_block", new Block(SoundType.f_154654_, full, true));
        block("amethyst_cluster", new Block(SoundType.f_154655_, none, false));
        block("large_amethyst_bud", new Block(SoundType.f_154658_, none, false));
        block("medium_amethyst_bud", new Block(SoundType.f_154657_, none, false));
        block("small_amethyst_bud", new Block(SoundType.f_154656_, none, false));
    }

    private static void block(String path, Block block) {
        BLOCKS.register(new ResourceLocation("minecraft", path), block);
    }
}
