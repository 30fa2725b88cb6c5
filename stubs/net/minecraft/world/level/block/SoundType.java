// Stand-in for Minecraft 1.20.1's SoundType (not the game's code): the sound types the mod compares.
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType f_56742_ = new SoundType(); // STONE
    public static final SoundType f_56740_ = new SoundType(); // GRASS
    public static final SoundType f_56736_ = new SoundType(); // WOOD
    public static final SoundType f_56744_ = new SoundType(); // GLASS
    public static final SoundType f_56745_ = new SoundType(); // WOOL
    public static final SoundType f_56743_ = new SoundType(); // METAL
    public static final SoundType f_56749_ = new SoundType(); // ANVIL
    public static final SoundType f_56728_ = new SoundType(); // CHAIN
    public static final SoundType f_154663_ = new SoundType(); // COPPER
    public static final SoundType f_56762_ = new SoundType(); // LANTERN
    public static final SoundType f_154674_ = new SoundType(); // AZALEA_LEAVES
    public static final SoundType f_271239_ = new SoundType(); // CHERRY_LEAVES
    public static final SoundType f_56758_ = new SoundType(); // CROP
    public static final SoundType f_56757_ = new SoundType(); // SWEET_BERRY_BUSH
    public static final SoundType f_154654_ = new SoundType(); // AMETHYST
    public static final SoundType f_154655_ = new SoundType(); // AMETHYST_CLUSTER
    public static final SoundType f_154658_ = new SoundType(); // LARGE_AMETHYST_BUD
    public static final SoundType f_154657_ = new SoundType(); // MEDIUM_AMETHYST_BUD
    public static final SoundType f_154656_ = new SoundType(); // SMALL_AMETHYST_BUD
}
