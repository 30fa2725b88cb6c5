// Stand-in host (not Minecraft's or Forge's code): the example client that does the game's part.
// It loads the mod as Forge does, builds a level from a world file and runs the client ticks.
package host;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.example.SoundOfRain.SoundOfRainMod;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLLoadCompleteEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public class ExampleClient {
    private static final SoundEvent RAIN = SoundEvent.m_262824_(new ResourceLocation("minecraft:weather.rain"));
    private static final SoundEvent THUNDER = SoundEvent.m_262824_(new ResourceLocation("minecraft:entity.lightning_bolt.thunder"));

    private final Minecraft mc = Minecraft.m_91087_();
    private final List<double[]> lightning = new ArrayList<>();
    private long rainFrom = -1, rainTo = -1;
    private int ticks;

    /** java host.ExampleClient WORLD_FILE */
    public static void main(String[] args) throws Exception {
        load();
        ExampleClient client = new ExampleClient(Files.readAllLines(Path.of(args[0])));
        for (int i = 0; i < client.ticks; i++) {
            client.tick();
            Thread.sleep(50);
        }
    }

    /** Constructs the mod as Forge does, then posts the lifecycle events on the mod bus. */
    public static void load() throws ReflectiveOperationException {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModLoadingContext.get().modId = SoundOfRainMod.class.getAnnotation(Mod.class).value();
        SoundOfRainMod.class.getConstructor().newInstance();
        // A single RegisterEvent is posted here, while Forge posts one for each registry.
        modBus.post(new RegisterEvent());
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new FMLClientSetupEvent());
        modBus.post(new FMLLoadCompleteEvent());
    }

    /** Builds the level and the player from the statements of a world file. */
    public ExampleClient(List<String> world) {
        ClientLevel level = new ClientLevel();
        for (String line : world) {
            String[] w = line.replaceAll("#.*", "").trim().split("\\s+");
            switch (w[0]) {
                case "" -> { }
                case "player" -> mc.f_91074_ = new LocalPlayer(pos(w, 1));
                case "block" -> level.setBlock(pos(w, 1), block(w[4]));
                case "fill" -> {
                    BlockPos a = pos(w, 1), b = pos(w, 4);
                    for (int x = Math.min(a.x(), b.x()); x <= Math.max(a.x(), b.x()); x++)
                        for (int y = Math.min(a.y(), b.y()); y <= Math.max(a.y(), b.y()); y++)
                            for (int z = Math.min(a.z(), b.z()); z <= Math.max(a.z(), b.z()); z++)
                                level.setBlock(new BlockPos(x, y, z), block(w[7]));
                }
                case "rain" -> {
                    rainFrom = Long.parseLong(w[1]);
                    rainTo = Long.parseLong(w[2]);
                }
                case "precipitation" -> level.biome = new Biome(Biome.Precipitation.valueOf(w[1].toUpperCase(Locale.ROOT)));
                case "lightning" -> lightning.add(new double[] {
                    Long.parseLong(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]) });
                case "ticks" -> ticks = Integer.parseInt(w[1]);
                default -> throw new IllegalArgumentException("unknown statement: " + line);
            }
        }
        mc.f_91073_ = level;
    }

    /** One client tick: the tick events, the vanilla weather sounds, then the game time moves on. */
    public void tick() {
        ClientLevel level = mc.f_91073_;
        long now = level.m_46467_();
        level.raining = now >= rainFrom && now < rainTo;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        // Here rain plays every 20 ticks at the player's own block, with fixed volume and pitch.
        // The game instead times rain sounds at random and places them at a nearby block that the
        // rain hits.
        if (level.raining && now % 20 == 0) {
            BlockPos p = mc.f_91074_.m_20183_();
            level.m_7785_(p.x(), p.y(), p.z(), RAIN, SoundSource.WEATHER, 0.2f, 1.0f, false);
        }
        for (double[] bolt : lightning) {
            if (bolt[0] == now) {
                // Pitch is fixed at 1.0 here, while the game's lightning bolt gives its thunder a
                // random pitch.
                level.m_7785_(bolt[1], bolt[2], bolt[3], THUNDER, SoundSource.WEATHER, 10000.0f, 1.0f, false);
            }
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        level.gameTime++;
    }

    private static BlockPos pos(String[] w, int at) {
        return new BlockPos(Integer.parseInt(w[at]), Integer.parseInt(w[at + 1]), Integer.parseInt(w[at + 2]));
    }

    /** A block id that the table lacks is a plain full block with the stone sound type and no tags. */
    private static Block block(String id) {
        ResourceLocation key = new ResourceLocation(id);
        if (!ForgeRegistries.BLOCKS.containsKey(key)) {
            Block stone = ForgeRegistries.BLOCKS.getValue(new ResourceLocation("minecraft:stone"));
            ForgeRegistries.BLOCKS.register(key, new Block(stone.soundType, stone.shape, stone.opaque));
        }
        return ForgeRegistries.BLOCKS.getValue(key);
    }
}
