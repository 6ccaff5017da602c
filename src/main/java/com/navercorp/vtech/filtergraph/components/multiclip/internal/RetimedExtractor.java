/*
 * Wraps an extractor to expose a trimmed, speed-scaled window of it. A source time t maps to local
 * time (t - startUs) / speed, and seeks map local times back to source times. Samples outside the
 * window are kept but get extra flag bits. Reading stops once the base reaches end of stream or
 * returns a key frame at or past the window end. seekTo clears that stop.
 */
package com.navercorp.vtech.filtergraph.components.multiclip.internal;

import android.media.MediaCodec;

import com.navercorp.vtech.media.extractor.Extractor;
import com.navercorp.vtech.media.extractor.Sample;

import java.util.List;

final class RetimedExtractor implements ExtractorHelper {
    private final Extractor extractor;
    private final long startUs;
    private final long endUs;
    private final long durationUs;
    private final float speed;
    /**
     * Latches end of stream until the next seekTo.
     */
    private boolean reachedEnd;

    public RetimedExtractor(Extractor extractor, long sourceStartTimeUs, long duration, float speed) {
        this.extractor = extractor;
        startUs = sourceStartTimeUs;
        durationUs = duration;
        endUs = startUs + durationUs;
        this.speed = speed;
        this.reachedEnd = false;

        // Positions the base at the window start, so the first read starts there.
        extractor.seekTo(sourceStartTimeUs, 0);
    }

    private static boolean hasFlag(int flags, int mask) {
        return (flags & mask) != 0;
    }

    private static boolean isEos(Sample sample) {
        return sample == Sample.eosSample();
    }

    @Override
    public List getSelectedTrackInfos() {
        return extractor.getSelectedTrackInfos();
    }

    @Override
    public List getTrackInfos() {
        return extractor.getTrackInfos();
    }

    @Override
    public Sample readSample() {
        if (reachedEnd) {
            return Sample.eosSample();
        }

        Sample sample = extractor.readSample();

        // A key frame at or past the end stops the stream but is still returned, flagged as out of
        // range; the next call returns end of stream.
        if (isEos(sample) || isSyncAtEnd(sample)) {
            this.reachedEnd = true;
            if (isEos(sample)) {
                return Sample.eosSample();
            }
        }

        // Example: with start 1000000 and speed 2.0, a source pts of 3000000 becomes 2000000 / 2 =
        // 1000000 us local.
        long pts = toLocalUs(sample.getPtsUs());

        // The end is converted the same way, so the comparison is made in local time; a duration
        // of 4000000 at speed 2 gives 2000000.
        long endUs = toLocalUs(this.endUs);

        int flags = sample.getFlags();
        // flag samples that fall outside the trimmed range
        if (pts < 0 || pts >= endUs) {
            flags |= 8;
        }

        return new InternalSample(sample, pts, flags);
    }

    private boolean isSyncAtEnd(Sample sample) {
        long pts = toLocalUs(sample.getPtsUs());
        long endUs = toLocalUs(this.endUs);
        return pts >= endUs && hasFlag(sample.getFlags(), MediaCodec.BUFFER_FLAG_KEY_FRAME);
    }

    @Override
    public void release() {
        extractor.release();
    }

    @Override
    public void seekTo(long timeUs, int mode) {
        if (mode == 2) {
            mode = 0;
        }

        // Example: local 1000000 at speed 2 with start 1000000 gives 2999999.5 before the cast,
        // which truncates to source time 2999999.
        extractor.seekTo(toSourceUs(timeUs), mode);
        reachedEnd = false;
    }

    @Override
    public void selectTrack(int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void unselectTrack(int index) {
        throw new UnsupportedOperationException();
    }

    private long toLocalUs(long timeUs) {
        // Adding .5 before the cast rounds non-negative results to the nearest microsecond.
        return (long) ((double) (timeUs - startUs) / speed + .5);   // rounding
    }

    private long toSourceUs(long timeUs) {
        return (long) (startUs + (double) timeUs * speed - .5);
    }

    @Override
    public Extractor getBaseExtractor() {
        return extractor;
    }
}
