/*
 * Mod entry point. The constructor wires up everything the mod needs: lifecycle listeners on the
 * mod bus, the deferred sound registry, game-bus subscriptions for this object and its sound
 * handlers, the client config spec, and a JVM shutdown hook. The later lifecycle callbacks then
 * run in turn: client setup builds the material sound cache, and load-complete reads the material
 * block mappings from the config. At the end of every client tick, onClientTick hands the current
 * tick count to the thunder handler so its delayed sounds can play.
 */
package com.example.SoundOfRain;

import com.example.SoundOfRain.materialsound.MaterialRainSoundHandler;
import com.example.SoundOfRain.materialsound.MaterialRainSoundRegister;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLLoadCompleteEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(SoundOfRainMod.MOD_ID)
public class SoundOfRainMod {

    /**
     * Serves as the namespace for location() and for every sound id created in SoundRegistry.
     */
    public static final String MOD_ID = "soundofrain";

    private static final Logger LOGGER = LogManager.getLogger();
    
    private MaterialRainSoundHandler materialRainSoundHandler;
    private ThunderSoundHandler thunderSoundHandler;
    private SoundOverrideHandler soundOverrideHandler;

    public SoundOfRainMod() {
        LOGGER.info("Initializing Sound of Rain mod");
        
        // These listeners are only stored here. Forge calls them later, as each lifecycle event
        // fires on the mod bus.
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        modEventBus.addListener(this::setup);
        modEventBus.addListener(this::clientSetup);
        modEventBus.addListener(this::loadComplete);
        
        SoundRegistry.register(modEventBus);

        // Registering the instance subscribes its @SubscribeEvent methods, which here is
        // onClientTick.
        MinecraftForge.EVENT_BUS.register(this);

        // Runs inside the constructor, so every handler exists before the first client tick. The
        // SoundOverrideHandler receives the same ThunderSoundHandler instance that onClientTick
        // ticks, so both work against one queue of scheduled thunder.
        setupSoundHandlers();

        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, SoundOfRainConfig.CLIENT_SPEC);

        // A shutdown hook runs on its own thread when the JVM exits, not on the game thread.
        Runtime.getRuntime().addShutdownHook(new Thread(this::shutdown));
    }

    private void setup(final FMLCommonSetupEvent event) {
        LOGGER.info("Sound of Rain: common setup complete");
    }

    private void clientSetup(final FMLClientSetupEvent event) {
        LOGGER.info("Sound of Rain client setup complete");
        MaterialRainSoundHandler.initSoundCache();
    }

    private void loadComplete(final FMLLoadCompleteEvent event) {
        LOGGER.info("Sound of Rain mod load complete");
        MaterialRainSoundRegister.loadMappingsFromConfig();
    }

    private void setupSoundHandlers() {
        thunderSoundHandler = new ThunderSoundHandler();
        materialRainSoundHandler = new MaterialRainSoundHandler();
        MinecraftForge.EVENT_BUS.register(materialRainSoundHandler);
        soundOverrideHandler = new SoundOverrideHandler(thunderSoundHandler);
        MinecraftForge.EVENT_BUS.register(soundOverrideHandler);
    }

    /**
     * Builds an id in this mod's namespace. For example, location("rain") gives soundofrain:rain.
     */
    public static ResourceLocation location(String path) {
        return new ResourceLocation(MOD_ID, path);
    }

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        // ClientTickEvent fires once at the start and once at the end of each tick. Filtering to
        // END makes the thunder queue advance exactly once per tick.
        if (event.phase != TickEvent.Phase.END) return;

        if (thunderSoundHandler != null) {
            Minecraft mc = Minecraft.m_91087_();
            // While f_91073_ is null, tick is not called, so any queued thunder simply waits until
            // it becomes available again.
            if (mc.f_91073_ != null) {
                thunderSoundHandler.tick(mc.f_91073_.m_46467_());
            }
        }
    }

    private void shutdown() {
        LOGGER.info("Sound of Rain is evaporating...");
        
        if (materialRainSoundHandler != null) {
            materialRainSoundHandler.shutdown();
        }
        
        if (thunderSoundHandler != null) {
            thunderSoundHandler.shutdown();
        }
    }
}
