// Stand-in for Forge 47's ModLoadingContext (not Forge's code): the mod being loaded.
package net.minecraftforge.fml;

import java.nio.file.Path;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    /** Set by the host before it constructs the mod. */
    public String modId;

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    /** Reads config/MODID-client.toml under the working directory. */
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        spec.load(Path.of("config", modId + "-" + type.name().toLowerCase() + ".toml"));
    }
}
