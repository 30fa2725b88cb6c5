// Stand-in for Minecraft 1.20.1's TagKey (not the game's code): names a tag of a registry.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceLocation location) {
}
