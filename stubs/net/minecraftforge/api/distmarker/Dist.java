// Stand-in for Forge 47's Dist (not Forge's code).
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT
}
