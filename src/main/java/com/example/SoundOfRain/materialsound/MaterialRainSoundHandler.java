/*
 * Plays decorative rain sounds from blocks near the client player, choosing each sound by the
 * block's material. At the END phase of each client tick, onClientTick reads the rain state and
 * counts ticks. When the counter reaches a randomly drawn interval, it calls playMaterialSounds,
 * which prunes stale timestamps, scans growing squares around the player for exposed blocks that
 * map to a MaterialSoundType, and plays at most the configured number of them. The per-position
 * timestamps in lastSoundTime and the random offsets in soundCooldownOffset are shared by the
 * scan, selection and cleanup steps, so one block does not repeat within its cooldown.
 * initSoundCache must run before playback, because playSound quietly skips any type that has no
 * entry in SOUND_CACHE.
 */
package com.example.SoundOfRain.materialsound;

import com.example.SoundOfRain.SoundOfRainConfig;
import com.example.SoundOfRain.SoundRegistry;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * 材質雨聲播放處理器
 *
 * 功能：
 * 1. 監聽客戶端 Tick 事件
 * 2. 在雨天時，搜索玩家周圍的指定材質方塊
 * 3. 生成裝飾性音效
 *
 * 說明：
 * 1. 音效快取 - 初始化時填充，播放時不再查詢註冊表
 * 2. 配置化參數 - 使用 SoundOfRainConfig 管理常數
 */
@OnlyIn(Dist.CLIENT)
public class MaterialRainSoundHandler {

    /**
     * One shared generator supplies the tick intervals, the per-block cooldown offsets and the
     * pitch jitter.
     */
    private static final Random RANDOM = new Random();

    // ===== 音量設定（固定值，無需配置） =====
    private static final float BASE_VOLUME = 1.0f;
    /**
     * Distance-scaled volume is clamped into [MIN_VOLUME, MAX_VOLUME], so even a block at the edge
     * of the radius plays at 0.3 before any indoor halving.
     */
    private static final float MIN_VOLUME = 0.3f;
    private static final float MAX_VOLUME = 1.0f;
    /**
     * Pitch is MIN_PITCH plus nextFloat() times PITCH_VARIANCE, so it falls in [0.9, 1.2).
     */
    private static final float MIN_PITCH = 0.9f;
    private static final float PITCH_VARIANCE = 0.3f;

    // ===== 天空檢測高度（固定值，無需配置） =====
    private static final int SKY_CHECK_HEIGHT = 5;

    // ===== 配置值（每次調用時從 SoundOfRainConfig 讀取） =====
    private static int SOUND_RADIUS() { return SoundOfRainConfig.CLIENT.soundRadius.get(); }
    /**
     * These getters read the config on every call, so changes apply on the next tick;
     * generateRandomInterval needs MAX_SOUND_INTERVAL to be at least MIN_SOUND_INTERVAL, or
     * Random.nextInt gets a non-positive bound and throws IllegalArgumentException.
     */
    private static int MIN_SOUND_INTERVAL() { return SoundOfRainConfig.CLIENT.minSoundInterval.get(); }
    private static int MAX_SOUND_INTERVAL() { return SoundOfRainConfig.CLIENT.maxSoundInterval.get(); }
    /**
     * Caps the sounds played per cycle, and four times this value is the candidate count that
     * stops the radius from growing.
     */
    private static int MAX_SOUNDS_PER_CYCLE() { return SoundOfRainConfig.CLIENT.maxSoundsPerCycle.get(); }
    /**
     * Base cooldown in milliseconds, used both to prune lastSoundTime and to gate replays; the
     * selection and pruning steps shift it by each block's offset, but canPlaySound does not.
     */
    private static long CLEANUP_INTERVAL_MS() { return SoundOfRainConfig.CLIENT.cleanupIntervalMs.get(); }

    /**
     * 音效類型枚舉（用於快取鍵）
     */
    public enum MaterialSoundType {
        /**
         * The constants are the keys of SOUND_CACHE, and initSoundCache pairs each one with a
         * SoundRegistry entry.
         */
        AMETHYST("amethyst"),
        FABRIC("fabric"),
        FOLIAGE("foliage"),
        GLASS("glass"),
        METAL("metal");

        private final String name;
        MaterialSoundType(String name) { this.name = name; }
        public String getName() { return name; }
    }

    /**
     * 音效快取
     * 在模組初始化時填充，播放時直接讀取
     */
    private static final Map<MaterialSoundType, SoundEvent> SOUND_CACHE =
        new EnumMap<>(MaterialSoundType.class);

    // 計數器和狀態標記
    private int tickCounter = 0;
    /**
     * A value of zero or less means no interval has been drawn yet; onClientTick draws one before
     * comparing it with tickCounter.
     */
    private int nextSoundInterval = 0;
    private boolean isRaining = false;
    /**
     * Holds the rain state of the previous processed tick, so the change from raining to dry is
     * seen exactly once.
     */
    private boolean wasRaining = false;

    // 記錄每個位置上次播放音效的時間（毫秒）
    private final Map<BlockPos, Long> lastSoundTime = new HashMap<>();

    // 記錄每個方塊位置的獨特去重偏移量（-500 至 +500 ms）
    // 第一次使用時隨機生成並存儲，確保同一方塊的偏移保持一致
    private final Map<BlockPos, Integer> soundCooldownOffset = new HashMap<>();

    // Debug模式追蹤：記錄當前活躍的粒子位置（用於清理）
    private final Set<BlockPos> debugParticles = new HashSet<>();

    /**
     * 初始化音效快取
     * 在模組初始化時調用，填充已註冊的音效
     */
    public static void initSoundCache() {
        // Only present registry entries are stored and counted, so a missing sound leaves no key
        // and getSoundEvent returns null for that type.
        int cached = 0;

        if (SoundRegistry.RAIN_AMETHYST.isPresent()) {
            SOUND_CACHE.put(MaterialSoundType.AMETHYST, SoundRegistry.RAIN_AMETHYST.get());
            cached++;
        }
        if (SoundRegistry.RAIN_FABRIC.isPresent()) {
            SOUND_CACHE.put(MaterialSoundType.FABRIC, SoundRegistry.RAIN_FABRIC.get());
            cached++;
        }
        if (SoundRegistry.RAIN_FOLIAGE.isPresent()) {
            SOUND_CACHE.put(MaterialSoundType.FOLIAGE, SoundRegistry.RAIN_FOLIAGE.get());
            cached++;
        }
        if (SoundRegistry.RAIN_GLASS.isPresent()) {
            SOUND_CACHE.put(MaterialSoundType.GLASS, SoundRegistry.RAIN_GLASS.get());
            cached++;
        }
        if (SoundRegistry.RAIN_METAL.isPresent()) {
            SOUND_CACHE.put(MaterialSoundType.METAL, SoundRegistry.RAIN_METAL.get());
            cached++;
        }

        System.out.println("[SoundOfRain] MaterialRainSoundHandler.initSoundCache: Cached " + cached
                          + " material rain sounds: " + SOUND_CACHE.keySet());
    }

    /**
     * 客戶端 Tick 事件監聽
     */
    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {

        // 只在 Tick 結束時執行
        if (event.phase != TickEvent.Phase.END) {
            // Returning on the START phase makes the handler do its work once per tick.
            return;
        }

        Minecraft mc = Minecraft.m_91087_();

        // 檢查是否在世界中
        if (mc.f_91073_ == null || mc.f_91074_ == null || mc.m_91104_()) {
            // The return comes before the increment at the end of the method, so ticks spent
            // outside a world or while m_91104_ is true do not advance tickCounter.
            return;
        }

        // 檢查雨天狀態
        isRaining = mc.f_91073_.m_46471_();

        // 雨後清除去重運算結果
        if (!isRaining && wasRaining) {
            // Clears cooldown timestamps when rain stops. soundCooldownOffset is not cleared here,
            // but the next cleanup drops every offset whose position no longer has a timestamp.
            lastSoundTime.clear();
            nextSoundInterval = 0;
        }
        wasRaining = isRaining;

        if (isRaining) {
            // 檢查是否達到隨機間隔時間
            if (nextSoundInterval <= 0) {
                nextSoundInterval = generateRandomInterval();
            }

            // With an interval of 40, playback happens on the tick where the counter reaches 40;
            // the counter is then reset to 0 and incremented to 1, so the next draw is measured
            // from this play.
            if (tickCounter >= nextSoundInterval) {
                playMaterialSounds(mc);
                tickCounter = 0;
                nextSoundInterval = generateRandomInterval(); // 生成下一個隨機間隔
            }
        }

        // The counter also grows while it is dry, so when rain starts it usually already exceeds
        // the fresh interval and the first cycle plays at once.
        tickCounter++;
    }

    /**
     * 生成隨機播放間隔（在配置範圍內隨機）
     * @return 隨機間隔 Tick 數（配置範圍內）
     */
    private int generateRandomInterval() {
        // Inclusive range: with min 20 and max 60, nextInt(41) gives 0 to 40, so the result is 20
        // to 60 ticks.
        return MIN_SOUND_INTERVAL() + RANDOM.nextInt(MAX_SOUND_INTERVAL() - MIN_SOUND_INTERVAL() + 1);
    }

    /**
     * 搜索並播放材質音效
     * 同一方塊在去重時間內不重複播放，每輪最多播放 MAX_SOUNDS_PER_CYCLE 個音效
     */
    private void playMaterialSounds(Minecraft mc) {
        if (mc == null || mc.f_91073_ == null || mc.f_91074_ == null) {
            return;
        }

        BlockPos playerPos = mc.f_91074_.m_20183_();
        // Wall-clock milliseconds, taken once and passed to cleanup, search and selection so that
        // every check in a cycle uses the same instant.
        long currentTime = System.currentTimeMillis();

        // 清理過期的去重記錄
        cleanupOldSoundPositions(currentTime);

        // 尋找符合條件的方塊
        List<SoundCandidate> candidates = findSoundCandidates(mc, playerPos, currentTime);

        // With no candidates nothing is played and no timestamps change this cycle.
        if (candidates.isEmpty()) {
            return;
        }

        // 最終選擇：總共最多播放 MAX_SOUNDS_PER_CYCLE 個，優先不同材質類別
        playSelectedSounds(mc, candidates, playerPos, currentTime);
    }

    /**
     * 清理過期的位置記錄
     */
    private void cleanupOldSoundPositions(long currentTime) {
        // An entry is removed once it is older than the base plus that block's offset. For
        // example, with a base of 3000 and an offset of -200 it goes after 2800 ms; a position
        // with no offset uses 0.
        lastSoundTime.entrySet().removeIf(entry -> {
            // 計算每個位置的實際去重時間（基礎時間 ± 偏移）
            int offset = soundCooldownOffset.getOrDefault(entry.getKey(), 0);
            return currentTime - entry.getValue() > (CLEANUP_INTERVAL_MS() + offset);
        });
        // 清理偏移量記錄（在清理過期位置後）
        soundCooldownOffset.keySet().removeIf(pos ->
            !lastSoundTime.containsKey(pos)
        );
        // 清理過期的 Debug 粒子記錄
        if (SoundOfRainConfig.CLIENT.debugShowSoundBlock.get()) {
            // Debug markers are pruned only while the debug option is on, and only for positions
            // whose timestamps were just removed.
            debugParticles.removeIf(pos ->
                !lastSoundTime.containsKey(pos)
            );
        }
    }

    /**
     * 尋找符合條件的方塊候選
     * 由近至遠逐層擴大搜索半徑
     */
    private List<SoundCandidate> findSoundCandidates(Minecraft mc, BlockPos playerPos, long currentTime) {
        // Each radius loops over the whole square from -radius to radius, not only its outer ring,
        // so inner positions are checked again at every radius and can appear in the list several
        // times. playSelectedSounds uses usedPositions to play each position at most once.
        List<SoundCandidate> candidates = new ArrayList<>();

        // Radius r visits (2r+1)² columns, each with 15 heights from 8 below to 6 above the
        // player; radius 2, for example, checks 25 × 15 = 375 positions.
        for (int radius = 1; radius <= SOUND_RADIUS(); radius++) {
            for (int x = -radius; x <= radius; x++) {
                for (int z = -radius; z <= radius; z++) {
                    for (int y = -8; y <= 6; y++) {
                        BlockPos checkPos = playerPos.m_7918_(x, y, z);

                        // 確保位置在載入範圍內
                        if (!mc.f_91073_.m_46749_(checkPos)) {
                            // Positions for which m_46749_ returns false are skipped before their
                            // block state is read.
                            continue;
                        }

                        // 取得方塊狀態
                        BlockState blockState = mc.f_91073_.m_8055_(checkPos);
                        Block block = blockState.m_60734_();

                        // 獲取音效類型
                        MaterialSoundType soundType = getSoundType(block);
                        // Blocks that neither MaterialRainSoundRegister nor the sound-type
                        // fallback recognises are ignored.
                        if (soundType == null) {
                            continue;
                        }

                        // 檢查是否可以播放（基礎條件）
                        if (!canPlaySound(mc, checkPos, currentTime)) {
                            // This early filter uses the base cooldown without the per-block
                            // offset; the exact, offset-adjusted cooldown is checked again during
                            // selection.
                            continue;
                        }

                        // 記錄候選（包含距離）
                        double distance = Math.sqrt(checkPos.m_123331_(playerPos));
                        // The distance is the square root of m_123331_ against the player
                        // position, worked out once per candidate.
                        candidates.add(new SoundCandidate(checkPos, soundType, distance));
                    }
                }
            }

            // 候選數已經足夠多時，停止擴大搜索半徑以提升性能
            if (candidates.size() >= MAX_SOUNDS_PER_CYCLE() * 4) {
                // The check runs only after a full radius, so the list can go past the threshold.
                // With a cap of 3, the search stops after the first radius that brings the count
                // to 12 or more.
                break;
            }
        }

        // Candidates are ordered by radius first, then by x, z and y within each square, so nearer
        // squares take the earlier slots in selection.
        return candidates;
    }

    /**
     * 播放選中的音效
     * 第一遍每個材質類型最多播放 1 個，第二遍以剩餘名額播放其他位置
     */
    private void playSelectedSounds(Minecraft mc, List<SoundCandidate> candidates, BlockPos playerPos, long currentTime) {
        // playedTypes, usedPositions and the counter are local to one cycle; lastSoundTime carries
        // state across cycles.
        Set<MaterialSoundType> playedTypes = new HashSet<>();
        int soundsPlayed = 0;
        Set<BlockPos> usedPositions = new HashSet<>();

        // 第一遍：優先播放不同類型的音效（確保類型分散）
        // Helper function：獲取或生成方塊的去重偏移量
        Function<BlockPos, Integer> getOrCreateOffset =
            pos -> soundCooldownOffset.computeIfAbsent(pos,
                p -> RANDOM.nextInt(1001) - 500
            );

        // First pass: in list order, it takes at most one candidate of each material type. The
        // offset lambda above creates a stable offset in [-500, 500] (nextInt(1001) - 500) the
        // first time a position is seen, even if that candidate is then skipped.
        for (SoundCandidate candidate : candidates) {
            // 檢查全局最大播放數
            if (soundsPlayed >= MAX_SOUNDS_PER_CYCLE()) {
                break;
            }

            // 跳過已播放過該類型的
            if (playedTypes.contains(candidate.soundType)) {
                continue;
            }

            // 跳過已使用過該位置的
            if (usedPositions.contains(candidate.pos)) {
                continue;
            }

            // 使用 soundCooldownOffset 快取的偏移計算去重時間
            Long lastTime = lastSoundTime.get(candidate.pos);
            int offset = getOrCreateOffset.apply(candidate.pos);
            // For example, a base of 3000 and an offset of +250 give 3250 ms; a block last played
            // 3100 ms ago is skipped in this pass.
            long cooldown = CLEANUP_INTERVAL_MS() + offset;
            if (lastTime != null && currentTime - lastTime < cooldown) {
                continue; // 該方塊在去重時間內已播放過
            }

            // 播放音效
            playSound(mc, candidate.pos, candidate.soundType, playerPos);

            // 記錄播放時間與狀態
            lastSoundTime.put(candidate.pos, currentTime);
            // The timestamp is written even when playSound returned early because of biome or
            // cache checks, so such a block still enters its cooldown.
            playedTypes.add(candidate.soundType);
            usedPositions.add(candidate.pos);
            soundsPlayed++;
        }

        // 第二遍：如果還有空間，播放已使用過該類型但位置不同的音效
        if (soundsPlayed < MAX_SOUNDS_PER_CYCLE()) {
            // Second pass: it ignores playedTypes, so one type can fill the slots that are left.
            // With a cap of 3 and only glass candidates, the first pass plays one glass block and
            // this pass plays two more.
            for (SoundCandidate candidate : candidates) {
                if (soundsPlayed >= MAX_SOUNDS_PER_CYCLE()) {
                    break;
                }

                // 跳過已使用過該位置的
                if (usedPositions.contains(candidate.pos)) {
                    continue;
                }

                // 檢查去重時間 - 使用 soundCooldownOffset 快取
                Long lastTime = lastSoundTime.get(candidate.pos);
                int offset = getOrCreateOffset.apply(candidate.pos);
                long cooldown = CLEANUP_INTERVAL_MS() + offset;
                if (lastTime != null && currentTime - lastTime < cooldown) {
                    continue;
                }

                // 播放音效
                playSound(mc, candidate.pos, candidate.soundType, playerPos);

                // 記錄播放時間與狀態
                lastSoundTime.put(candidate.pos, currentTime);
                usedPositions.add(candidate.pos);
                soundsPlayed++;
            }
        }
    }

    /**
     * 音效候選
     */
    private static class SoundCandidate {
        /**
         * Immutable record of one match; the same position may appear in more than one instance.
         */
        final BlockPos pos;
        final MaterialSoundType soundType;
        final double distance;

        SoundCandidate(BlockPos pos, MaterialSoundType soundType, double distance) {
            this.pos = pos;
            this.soundType = soundType;
            this.distance = distance;
        }
    }

    /**
     * 取得方塊對應的音效類型
     */
    private MaterialSoundType getSoundType(Block block) {
        // 首先查詢材質註冊表
        MaterialSoundType soundType = MaterialRainSoundRegister.getSoundType(block);
        // A block found in MaterialRainSoundRegister takes priority; only blocks it does not know
        // fall through to the sound-type check.
        if (soundType != null) {
            return soundType;
        }

        // 檢查方塊屬性（做為備用）
        return getSoundTypeFromBlockProperties(block);
    }

    /**
     * 從方塊屬性判斷音效類型（備用方案）
     */
    private MaterialSoundType getSoundTypeFromBlockProperties(Block block) {
        // Both the sound type and the air test use the state returned by m_49966_, not the state
        // at the scanned position, so every placement of a block maps to the same type.
        SoundType soundType = block.m_49966_().m_60827_();

        // 排除空氣方塊
        if (block.m_49966_().m_60795_()) {
            return null;
        }

        // 基於方塊音效類型進行匹配
        if (soundType == SoundType.f_56744_) {
            // Sound types are compared by identity against fixed SoundType constants in a fixed
            // order, and the first matching group wins; anything else returns null.
            return MaterialSoundType.GLASS;
        }

        if (soundType == SoundType.f_56743_ ||
            soundType == SoundType.f_56749_ ||
            soundType == SoundType.f_56728_ ||
            soundType == SoundType.f_154663_ ||
            soundType == SoundType.f_56762_) {
            return MaterialSoundType.METAL;
        }

        if (soundType == SoundType.f_154674_ ||
            soundType == SoundType.f_271239_ ||
            soundType == SoundType.f_56758_ ||
            soundType == SoundType.f_56757_) {
            return MaterialSoundType.FOLIAGE;
        }

        if (soundType == SoundType.f_56745_) {
            return MaterialSoundType.FABRIC;
        }

        if (soundType == SoundType.f_154654_ ||
            soundType == SoundType.f_154655_ ||
            soundType == SoundType.f_154658_ ||
            soundType == SoundType.f_154657_ ||
            soundType == SoundType.f_154656_) {
            return MaterialSoundType.AMETHYST;
        }

        return null;
    }

    /**
     * 檢查是否可以在此位置播放音效
     */
    private boolean canPlaySound(Minecraft mc, BlockPos pos, long currentTime) {
        // 檢查去重時間（避免同一位置連續播放）
        Long lastTime = lastSoundTime.get(pos);
        // With no timestamp for the position, the cooldown check is skipped and only exposure
        // decides.
        if (lastTime != null) {
            // 基礎去重時間（不含隨機偏移）
            long deduplicationCooldownMs = CLEANUP_INTERVAL_MS();

            // 檢查是否在去重時間內
            if (currentTime - lastTime < deduplicationCooldownMs) {
                return false;
            }
        }

        // 確保位置暴露在雨中
        return isExposedToRain(mc, pos);
    }

    /**
     * 檢查方塊暴露度
     * 上方或任一側面能接觸到雨即判定為暴露
     */
    private boolean isExposedToRain(Minecraft mc, BlockPos pos) {
        // 上方暴露檢查（向上最多 5 格）
        if (hasTopExposure(mc, pos)) {
            // Exposure from above is tried first; the four side checks, which cost more, run only
            // when it fails.
            return true;
        }

        // 側面暴露檢查
        if (hasSideExposure(mc, pos)) {
            return true;
        }

        return false;
    }

    /**
     * 判斷方塊是否擋雨
     * 完整實心方塊直接判定為擋雨，其他方塊依碰撞形狀採樣判定
     *
     * @param state 方塊狀態
     * @param mc Minecraft 實例
     * @param pos 方塊位置
     * @return 是否擋雨
     */
    private boolean blocksRain(BlockState state, Minecraft mc, BlockPos pos) {
        // The order matters: air never blocks, a true m_60804_ always blocks, and only the
        // remaining states go on to shape sampling.
        if (state.m_60795_()) {
            return false;
        }

        // 優先使用原版判定
        if (state.m_60804_(mc.f_91073_, pos)) {
            return true;
        }

        // 使用形狀判斷非完整方塊
        if (mc.f_91073_ == null) {
            return false;
        }
        VoxelShape shape = state.m_60768_(mc.f_91073_, pos);
        // A state whose shape gives true for m_83281_ cannot cover any sample point, so it is
        // treated as letting rain through.
        if (shape.m_83281_()) {
            return false;
        }

        // 網格採樣法
        // 在 3 個 Y 平面上以 XZ 網格採樣，檢查是否有平面被形狀完全覆蓋
        double min = 0.05;
        // Sample points run from 0.05 towards 0.95 in steps of 0.15 on x and z, on three y planes.
        // A point counts as covered if it lies inside any box of m_83299_, with a 1e-5 tolerance.
        double max = 0.95;
        double step = 0.15;

        double[] ySamples = {min, 0.5, max};  // 垂直 Y 的採樣平面

        // One fully covered plane is enough. A single box spanning 0 to 1 on x and z and 0 to 0.5
        // on y covers the 0.05 and 0.5 planes and blocks rain; a box 0.3 wide leaves points
        // uncovered on every plane.
        for (double y : ySamples) {
            boolean allCovered = true;

            // 掃描 XZ 網格
            outer:
            for (double x = min; x <= max; x += step) {
                for (double z = min; z <= max; z += step) {
                    boolean covered = false;
                    // 檢查此採樣點是否被形狀任何部分覆蓋
                    for (AABB box : shape.m_83299_()) {
                        if (x >= box.f_82288_ - 1e-5 && x <= box.f_82291_ + 1e-5 &&
                            z >= box.f_82290_ - 1e-5 && z <= box.f_82293_ + 1e-5 &&
                            y >= box.f_82289_ - 1e-5 && y <= box.f_82292_ + 1e-5) {
                            covered = true;
                            break;
                        }
                    }
                    if (!covered) {
                        allCovered = false;
                        // The first uncovered point rules out this plane, and the labelled break
                        // leaves both grid loops at once.
                        break outer;
                    }
                }
            }

            // 如果這個 Y 平面完全被覆蓋住，那這個方塊就會攔雨
            if (allCovered) {
                return true;
            }
        }

        return false;
    }
    /**
     * 檢查上方暴露度（向上檢查 5 格）
     * 遇到擋雨方塊則不暴露；遇到未擋雨且可見天空的位置則暴露
     */
    private boolean hasTopExposure(Minecraft mc, BlockPos pos) {
        if (mc == null || mc.f_91073_ == null) {
            return false;
        }
        ClientLevel level = mc.f_91073_;

        // Checks the five positions above the block in order. A rain-blocking state found before
        // any position where m_45527_ is true means no exposure, and if neither is found within
        // five positions the result is also false.
        for (int y = 1; y <= SKY_CHECK_HEIGHT; y++) {
            BlockPos abovePos = pos.m_6630_(y);
            BlockState aboveState = level.m_8055_(abovePos);

            // 上方被擋雨方塊阻擋 → 不暴露
            if (blocksRain(aboveState, mc, abovePos)) {
                return false;
            }

            // 未被阻擋且暴露在天空下 → 暴露
            if (level.m_45527_(abovePos)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 檢查側面暴露度（只檢查東南西北四個方向）
     * 某一側未被擋雨方塊阻擋且能連接到天空時判定為暴露
     */
    private boolean hasSideExposure(Minecraft mc, BlockPos pos) {
        if (mc == null || mc.f_91073_ == null) {
            return false;
        }
        ClientLevel level = mc.f_91073_;

        // 四邊方向：僅檢查正東南西北四個方向
        BlockPos[] directions = {
            pos.m_122012_(),  // 北
            pos.m_122019_(),  // 南
            pos.m_122029_(),  // 東
            pos.m_122024_()   // 西
        };

        for (BlockPos sidePos : directions) {
            // Side positions for which m_46749_ returns false are passed over rather than counted
            // as blocking.
            if (!level.m_46749_(sidePos)) {
                continue;
            }

            BlockState sideState = level.m_8055_(sidePos);

            // 判斷該方向是否被擋雨方塊阻擋
            if (blocksRain(sideState, mc, sidePos)) {
                // A blocked side is not final; the remaining directions can still make the block
                // exposed.
                continue;  // 此方向被阻擋，檢查下個方向
            }

            // 此方向不被阻擋（或是空氣）
            // 需要檢查連通性（確保能連接到天空）
            if (isConnectedToSky(mc, sidePos)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 檢查某個位置是否能連接到天空（沿著垂直方向向上檢查）
     * @param mc Minecraft 實例
     * @param pos 方塊位置
     * @return true 表示有通道連接到天空，false 表示被阻擋
     */
    private boolean isConnectedToSky(Minecraft mc, BlockPos pos) {
        if (mc == null || mc.f_91073_ == null) {
            return false;
        }
        ClientLevel level = mc.f_91073_;

        // 從當前位置向上檢查，直到找到天空或被阻擋
        for (int y = 0; y <= SKY_CHECK_HEIGHT * 2; y++) {
            // Starts at the side position itself (y = 0) and goes up to 2 × SKY_CHECK_HEIGHT, so
            // at most 11 positions are checked.
            BlockPos checkPos = pos.m_6630_(y);

            if (!level.m_46749_(checkPos)) {
                // A position for which m_46749_ returns false ends the climb as not connected.
                return false;
            }

            // 已經暴露在天空下
            if (level.m_45527_(checkPos)) {
                return true;
            }

            // 檢查是否被擋雨方塊擋住
            BlockState blockState = level.m_8055_(checkPos);
            if (blocksRain(blockState, mc, checkPos)) {
                return false;  // 被阻擋，無法連接到天空
            }
        }

        return false;  // 超出檢查範圍
    }

    /**
     * 播放音效（音量基於距離）
     * 使用快取音效
     */
    private void playSound(Minecraft mc, BlockPos pos, MaterialSoundType soundType, BlockPos playerPos) {
        if (mc == null || mc.f_91073_ == null) {
            return;
        }

        // 只在會降雨的生物群系中播放
        if (!canRainAt(mc, pos)) {
            // Candidates that pass the exposure tests are still silent unless the biome's
            // precipitation at that position is RAIN; the caller records a timestamp either way.
            return;
        }

        // 獲取音效實體
        SoundEvent soundEvent = getSoundEvent(soundType);
        if (soundEvent == null) {
            // 音效未註冊或快取不存在
            return;
        }

        // 在方塊中心播放音效
        ClientLevel level = mc.f_91073_;

        // 計算距離並調整音量
        double distance = Math.sqrt(pos.m_123331_(playerPos));
        // With a radius of 8, a block 4 away gets 1 − 4/8 = 0.5, and one 7 away gets 0.125, which
        // the next line raises to 0.3.
        float volume = BASE_VOLUME * (1.0f - (float) (distance / SOUND_RADIUS()));
        volume = Math.max(MIN_VOLUME, Math.min(MAX_VOLUME, volume));

        // 室內環境的音量衰減
        if (isPlayerIndoors(mc, playerPos)) {
            // Halving comes after the clamp, so indoor volume can go as low as 0.15.
            volume *= 0.5f;  // 室內音效減半
        }

        // 隨機音調變化
        float pitch = MIN_PITCH + RANDOM.nextFloat() * PITCH_VARIANCE;

        // 播放音效
        level.m_7785_(
            pos.m_123341_() + 0.5,
            pos.m_123342_() + 0.5,
            pos.m_123343_() + 0.5,
            soundEvent,
            SoundSource.WEATHER,
            volume,
            pitch,
            false
        );

        // Debug模式：在發出聲音的方塊上方顯示粒子
        if (SoundOfRainConfig.CLIENT.debugShowSoundBlock.get()) {
            // Marks the sounding block with a particle 1.2 above its base corner offset to the
            // centre, and only while debug display is enabled.
            level.m_7106_(
                ParticleTypes.f_123758_,
                pos.m_123341_() + 0.5,
                pos.m_123342_() + 1.2,  // 略微在方塊上方
                pos.m_123343_() + 0.5,
                0.0,
                0.0,
                0.0
            );
            // Stores m_7949_ of the position; cleanupOldSoundPositions later removes entries whose
            // positions have no timestamp.
            debugParticles.add(pos.m_7949_());
        }
    }

    /**
     * 獲取音效實體（已註冊的音效）
     * 從 SOUND_CACHE 讀取
     */
    private SoundEvent getSoundEvent(MaterialSoundType soundType) {
        // 音效未在初始化時快取時回傳 null
        return SOUND_CACHE.get(soundType);
    }

    /**
     * 判斷玩家是否在室內（有屋頂擋雨）
     * - 檢查頭頂的天空暴露情況
     * - 如果頭頂沒有天空可見（被方塊擋住），判定為室內
     * - 使用周邊 9 格採樣來提高準確度
     */
    private boolean isPlayerIndoors(Minecraft mc, BlockPos playerPos) {
        if (mc == null || mc.f_91073_ == null) {
            // Returns true when f_91073_ is null, which would halve the volume; playSound has
            // already returned in that case, so this branch does not affect playback.
            return true;
        }
        ClientLevel level = mc.f_91073_;

        // 檢查 1: 玩家是否低於世界最低建築高度
        if (playerPos.m_123342_() < level.m_141937_()) {
            // Positions below m_141937_ of the level count as indoors without any sky test.
            return true;
        }

        // 檢查 2: 玩家頭頂的天空可見性（最快方法）
        BlockPos headPos = playerPos.m_7494_();
        // If m_45527_ is true at the position from m_7494_, the player counts as outdoors at once.
        if (level.m_45527_(headPos)) {
            return false;  // 頭頂可見天空，判定為戶外
        }

        // 檢查 3: 使用周邊 9 格的天空暴露率判定
        // 以頭頂為中心，採樣 3x3 的天空可見度
        int skyExposure = 0;
        // The 3×3 grid includes the head position, which has just failed, so at most 8 of the 9
        // can count. Three visible positions mean outdoors and two mean indoors.
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                BlockPos checkPos = headPos.m_7918_(x, 0, z);
                if (level.m_45527_(checkPos)) {
                    skyExposure++;
                }
            }
        }

        // 如果周邊 9 格中有 3 格以上可見天空，判定為戶外
        // 否則判定為室內
        return skyExposure < 3;
    }

    /**
     * 檢查指定位置是否有資格播放自然降雨音效
     * 只有該位置的降雨類型為雨時才允許播放
     */
    private boolean canRainAt(Minecraft mc, BlockPos pos) {
        if (mc == null || mc.f_91073_ == null) {
            // Without a level nothing can play, so the answer is false.
            return false; // 世界未載入時不播放
        }

        // 取得該位置的生物群系
        Biome biome = mc.f_91073_.m_204166_(pos).m_203334_();

        // 判斷該位置的降雨類型
        return biome.m_264600_(pos) == Biome.Precipitation.RAIN;
    }

    /**
     * 清理資源
     */
    public void shutdown() {
        // Only the cooldown maps are cleared; tickCounter, the interval, the rain flags,
        // debugParticles and the static SOUND_CACHE keep their values.
        lastSoundTime.clear();
        soundCooldownOffset.clear();
    }

}
