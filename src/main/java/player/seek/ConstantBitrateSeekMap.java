/*
 * Maps playback times to byte offsets for a stream of equal-size blocks that each hold the same
 * number of frames, so time and position scale linearly. The constructor derives the block count
 * from the input length, and the duration from that count. getSeekPoints snaps a time to a block
 * and may also return the following block.
 */
package player.seek;

import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.SeekPoint;

import androidx.media3.common.util.Util;

public final class ConstantBitrateSeekMap implements SeekMap {
    public final SeekConfig config;
    public final int blockFrames;
    public final long firstBlockOffset;
    public final long blockCount;
    public final long durationUs;

    public ConstantBitrateSeekMap(SeekConfig config, int blockFrames, long firstBlockOffset, long inputLength) {
        this.config = config;
        this.blockFrames = blockFrames;
        this.firstBlockOffset = firstBlockOffset;
        // Integer division drops a trailing partial block, so the duration covers only whole
        // blocks.
        blockCount = (inputLength - firstBlockOffset) / config.blockBytes;
        durationUs = blockToTimeUs(blockCount);
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }

    @Override
    public boolean isSeekable() {
        return true;
    }

    @Override
    public SeekMap.SeekPoints getSeekPoints(long timeUs) {
        // Floors to the block containing timeUs. For example, at 44100 Hz with 1152-frame blocks,
        // 1,000,000 µs gives 44100000000 / 1152000000 = block 38.
        long block = (timeUs * config.sampleRate) / (blockFrames * 1000000L);
        block = Util.constrainValue(block, 0, blockCount - 1);
        long offset = firstBlockOffset + block * config.blockBytes;
        long blockTimeUs = blockToTimeUs(block);

        SeekPoint seekPoint = new SeekPoint(blockTimeUs, offset);
        // Block 38 starts at 992,653 µs, before the target, so block 39 at 1,018,775 µs is
        // returned as a second point. An exact hit or the last block yields a single point.
        if (blockTimeUs < timeUs && block != blockCount - 1) {
            long nextOffset = firstBlockOffset + (block + 1) * config.blockBytes;
            long nextTimeUs = blockToTimeUs(block + 1);
            SeekPoint nextSeekPoint = new SeekPoint(nextTimeUs, nextOffset);
            return new SeekMap.SeekPoints(seekPoint, nextSeekPoint);
        } else {
            return new SeekMap.SeekPoints(seekPoint);
        }
    }

    public final long blockToTimeUs(long block) {
        return Util.scaleLargeTimestamp(block * blockFrames, 1000000L, config.sampleRate);
    }
}
