/*
 * Builds two static lookup tables from the client config, block ids and block tags, each mapped to
 * a rain material type, then answers which type a block has. loadMappingsFromConfig must run
 * before getSoundType can give anything but null. It clears both tables first, so it can run again
 * after the config changes. Ids are checked before tags, so a block named directly keeps its type
 * over any tag it carries.
 */
package com.example.SoundOfRain.materialsound;

import com.example.SoundOfRain.SoundOfRainConfig;
import com.example.SoundOfRain.materialsound.MaterialRainSoundHandler.MaterialSoundType;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * 材質雨聲方塊註冊表
 *
 * 功能：
 * 1. 從 SoundOfRainConfig 讀取各材質的標籤與方塊 ID
 * 2. 查詢方塊對應的材質音效類型
 */
@OnlyIn(Dist.CLIENT)
public class MaterialRainSoundRegister {

    // 方塊 ID 與標籤對應的材質類型
    private static final Map<ResourceLocation, MaterialSoundType> BLOCK_IDS = new HashMap<>();
    /**
     * Tags are kept as keys and resolved when asked, since the game binds tags only when a world
     * loads. Insertion order keeps the first type that names a tag ahead of later ones.
     */
    private static final Map<TagKey<Block>, MaterialSoundType> BLOCK_TAGS = new LinkedHashMap<>();

    /**
     * 從配置載入方塊映射
     * 再次調用會取代舊的映射，編輯後的配置即可生效
     */
    public static void loadMappingsFromConfig() {
        SoundOfRainConfig.Client config = SoundOfRainConfig.CLIENT;
        BLOCK_IDS.clear();
        BLOCK_TAGS.clear();

        // The order of these calls sets priority because putIfAbsent keeps the first type. An
        // entry listed for both amethyst and metal stays amethyst.
        addMappings(MaterialSoundType.AMETHYST, config.amethystTags.get(), config.amethystBlocks.get());
        addMappings(MaterialSoundType.FABRIC, config.fabricTags.get(), config.fabricBlocks.get());
        addMappings(MaterialSoundType.FOLIAGE, config.foliageTags.get(), config.foliageBlocks.get());
        addMappings(MaterialSoundType.GLASS, config.glassTags.get(), config.glassBlocks.get());
        addMappings(MaterialSoundType.METAL, config.metalTags.get(), config.metalBlocks.get());
    }

    /**
     * 加入一種材質的標籤與方塊 ID
     * 以 # 開頭的條目是方塊標籤，其他是方塊 ID；空條目略過
     */
    private static void addMappings(MaterialSoundType type, List<? extends String> tags, List<? extends String> blocks) {
        // Both lists are handled the same way: a # entry in the blocks list still becomes a tag,
        // and a plain id in the tags list becomes a block id.
        for (List<? extends String> entries : List.of(tags, blocks)) {
            for (String entry : entries) {
                // A list holding only an empty string therefore adds nothing.
                if (entry.isEmpty()) {
                    continue;
                }
                if (entry.startsWith("#")) {
                    // The leading # is dropped, so "#minecraft:leaves" gives the tag
                    // minecraft:leaves.
                    ResourceLocation tag = new ResourceLocation(entry.substring(1));
                    // Only a key is created, and no check is made that the tag exists. A
                    // misspelled tag never matches anything.
                    BLOCK_TAGS.putIfAbsent(ForgeRegistries.BLOCKS.tags().createTagKey(tag), type);
                } else {
                    // An id that names no registered block is kept as well, and it never matches.
                    BLOCK_IDS.putIfAbsent(new ResourceLocation(entry), type);
                }
            }
        }
    }

    /**
     * 取得方塊的材質類型
     * 先查方塊 ID，再查標籤；都沒有時回傳 null
     */
    public static MaterialSoundType getSoundType(Block block) {
        MaterialSoundType type = BLOCK_IDS.get(ForgeRegistries.BLOCKS.getKey(block));
        if (type != null) {
            return type;
        }

        // Tags are tried in insertion order. For a block carrying both a glass tag and a metal
        // tag, glass wins because glass is loaded before metal.
        for (Map.Entry<TagKey<Block>, MaterialSoundType> entry : BLOCK_TAGS.entrySet()) {
            if (block.m_49966_().m_204336_(entry.getKey())) {
                return entry.getValue();
            }
        }
        // null means the block has no material sound, and callers must handle it.
        return null;
    }
}
