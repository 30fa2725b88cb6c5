// Stand-in for Forge 47's ModConfig (not Forge's code).
package net.minecraftforge.fml.config;

public class ModConfig {
    public enum Type { CLIENT }
}
