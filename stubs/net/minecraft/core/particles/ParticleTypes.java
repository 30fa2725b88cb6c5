// Stand-in for Minecraft 1.20.1's ParticleTypes (not the game's code): the note particle only.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final ParticleOptions f_123758_ = new ParticleOptions() {
        @Override
        public String toString() {
            return "minecraft:note";
        }
    };
}
