/*
 * Plays thunder for a lightning strike after a delay that grows with distance.
 * handleLightningStrike converts the player-to-strike distance into chunks and picks a close,
 * medium or far sound with a matching delay. A close strike plays at once. Otherwise a task with
 * an absolute target tick goes into a concurrent map under a new counter id. tick, called once per
 * client tick, plays and removes every task whose target tick has been reached. Scheduling and
 * ticking must therefore use the same tick clock.
 */
package com.example.SoundOfRain;

import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ThunderSoundHandler {
    
    private static final Random RANDOM = new Random();
    
    /**
     * The concurrent map and the atomic counter let tasks be added and removed from different
     * threads without extra locking.
     */
    private final ConcurrentHashMap<Long, ThunderTask> scheduledThunder = new ConcurrentHashMap<>();
    /**
     * incrementAndGet hands out ids starting at 1. Every task gets its own key, so two strikes
     * scheduled in the same tick do not overwrite each other.
     */
    private final AtomicLong taskIdCounter = new AtomicLong(0);
    
    private static class ThunderTask {
        final SoundEvent sound;
        final BlockPos pos;
        /**
         * An absolute tick on the same clock scheduleThunder reads from f_91073_, not a remaining
         * delay.
         */
        final long playAtTick;
        
        ThunderTask(SoundEvent sound, BlockPos pos, long playAtTick) {
            this.sound = sound;
            this.pos = pos;
            this.playAtTick = playAtTick;
        }
    }
    
    private static class ThunderData {
        final SoundEvent sound;
        final int delayTicks;
        
        ThunderData(SoundEvent sound, int delayTicks) {
            this.sound = sound;
            this.delayTicks = delayTicks;
        }
    }
    
    public void handleLightningStrike(BlockPos strikePos) {
        Minecraft mc = Minecraft.m_91087_();
        // A strike arriving when any of these is null is dropped entirely, not queued for later.
        if (mc == null || mc.f_91073_ == null || mc.f_91074_ == null) {
            return;
        }
        
        BlockPos playerPos = mc.f_91074_.m_20183_();
        
        double distanceChunks = calculateDistanceInChunks(playerPos, strikePos);
        
        ThunderData thunderData = determineThunderTypeAndDelay(distanceChunks);
        
        // Only the close band returns a delay of 0. Both other bands always return at least 15
        // ticks.
        if (thunderData.delayTicks == 0) {
            playThunderSound(thunderData.sound, strikePos);
        } else {
            scheduleThunder(thunderData.sound, strikePos, thunderData.delayTicks);
        }
    }
    
    private void playThunderSound(SoundEvent thunderSound, BlockPos strikePos) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc == null || mc.f_91073_ == null || mc.f_91074_ == null || thunderSound == null) {
            return;
        }
        
        float volume = 1.0f;
        float pitch = 1.0f;
        
        mc.m_91106_().m_120367_(
            SimpleSoundInstance.m_119755_(thunderSound, pitch, volume)
        );
    }
    
    public void tick(long currentTick) {
        // Due tasks are played and removed in a single pass. The check is >=, so a task whose
        // target tick was passed, for example because ticks were skipped, still plays on the next
        // call instead of being lost.
        scheduledThunder.entrySet().removeIf(entry -> {
            ThunderTask task = entry.getValue();
            if (currentTick >= task.playAtTick) {
                playThunderSound(task.sound, task.pos);
                return true;
            }
            return false;
        });
    }
    
    public void shutdown() {
    }
    
    private double calculateDistanceInChunks(BlockPos playerPos, BlockPos strikePos) {
        // Takes the square root of the m_123331_ result and divides by 16. For example, a value of
        // 2304 gives 48 blocks, which is 3.0 chunks and still counts as close.
        double distanceBlocks = Math.sqrt(playerPos.m_123331_(strikePos));
        return distanceBlocks / 16.0;
    }
    
    private ThunderData determineThunderTypeAndDelay(double distanceChunks) {
        // Bands: up to 3 chunks plays close with no delay. Above 3 and up to 7 plays medium after
        // 15 to 29 ticks, since nextInt(15) yields 0 to 14. Beyond 7 plays far after 25 to 45
        // ticks, since nextInt(21) yields 0 to 20.
        if (distanceChunks <= 3.0) {
            return new ThunderData(SoundRegistry.THUNDER_CLOSE.get(), 0);
        } else if (distanceChunks <= 7.0) {
            int delayTicks = 15 + RANDOM.nextInt(15);
            return new ThunderData(SoundRegistry.THUNDER_MEDIUM.get(), delayTicks);
        } else {
            int delayTicks = 25 + RANDOM.nextInt(21);
            return new ThunderData(SoundRegistry.THUNDER_FAR.get(), delayTicks);
        }
    }
    
    private void scheduleThunder(SoundEvent thunderSound, BlockPos strikePos, int delayTicks) {
        Minecraft mc = Minecraft.m_91087_();
        // If f_91073_ is null, this delayed thunder is discarded and never played.
        if (mc == null || mc.f_91073_ == null) {
            return;
        }
        
        long currentTick = mc.f_91073_.m_46467_();
        
        // For example, a current tick of 1000 plus a delay of 20 gives 1020. The sound plays on
        // the first tick call whose argument is 1020 or more.
        long playAtTick = currentTick + delayTicks;
        long taskId = taskIdCounter.incrementAndGet();
        
        scheduledThunder.put(taskId, new ThunderTask(thunderSound, strikePos, playAtTick));
    }
}
