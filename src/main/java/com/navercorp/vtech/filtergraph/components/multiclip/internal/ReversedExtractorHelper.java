/*
 * Plays a source range backwards one sync-frame group at a time: each group is read forward from
 * currentSample up to nextSample, then advanceBackward loads the group before it until isAtStart
 * sets reachedEnd. Timestamps are mirrored and divided by speed, so clip time 0 is the end of the
 * range. The wrapped extractor must already have a track selected, because the fps of its first
 * selected track sets the backward step.
 */
package com.navercorp.vtech.filtergraph.components.multiclip.internal;

import android.media.MediaExtractor;
import android.util.Log;

import com.navercorp.vtech.media.extractor.Extractor;
import com.navercorp.vtech.media.extractor.Sample;
import com.navercorp.vtech.media.extractor.TrackInfo;

import java.util.List;

final class ReversedExtractorHelper implements ExtractorHelper {
    private final Extractor extractor;
    private final long startUs;
    private final long endUs;
    private final long durationUs;
    private final float speed;
    private boolean reachedEnd;

    private Sample currentSample;

    private Sample nextSample;

    public ReversedExtractorHelper(Extractor extractor, long startOffsetUs, long durationUs, float playbackSpeed) {
        this.extractor = extractor;
        startUs = startOffsetUs;
        endUs = startOffsetUs + durationUs;
        this.durationUs = durationUs;
        speed = playbackSpeed;
        reachedEnd = false;
        currentSample = null;
        nextSample = null;

        // currentSample is still null here, so the first group loaded is the one containing endUs.
        seekBeforeCurrent();
    }

    /**
     * Loads the sync frame at or before timeUs and the next sync frame after it, then seeks back
     * to the first one so readSample streams that group.
     */
    private void loadSamplesAt(long timeUs) {
        extractor.seekTo(timeUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        Sample sample = extractor.readSample();
        extractor.seekTo(timeUs, MediaExtractor.SEEK_TO_NEXT_SYNC);
        Sample nextSample = extractor.readSample();
        if (isSameFrame(sample, nextSample)) {
            // If timeUs sits exactly on a sync frame, both seeks land on it, so the search moves
            // one microsecond later.
            extractor.seekTo(timeUs + 1, MediaExtractor.SEEK_TO_NEXT_SYNC);
            nextSample = extractor.readSample();
        }

        currentSample = sample;
        this.nextSample = nextSample;

        extractor.seekTo(timeUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
    }

    private boolean isAtStart() {
        List<TrackInfo> selected = extractor.getSelectedTrackInfos();
        // At 30 fps this is 1000000 / 30 = 33333 us; a group starting within one frame of startUs
        // is the last one.
        long frameDurationUs = 1000000L / selected.get(0).getFps();
        return isEosSample(currentSample) || currentSample.getPtsUs() == 0 ||
                currentSample.getPtsUs() - frameDurationUs <= startUs;
    }

    private void advanceBackward() {
        if (isAtStart()) {
            reachedEnd = true;
        } else {
            seekBeforeCurrent();
        }
    }

    private void seekBeforeCurrent() {
        long frameDurationUs = 1000000L / extractor.getSelectedTrackInfos().get(0).getFps();
        loadSamplesAt(currentSample == null ? endUs : currentSample.getPtsUs() - frameDurationUs);
    }

    @Override
    public void selectTrack(int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void unselectTrack(int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<TrackInfo> getSelectedTrackInfos() {
        return extractor.getSelectedTrackInfos();
    }

    @Override
    public List<TrackInfo> getTrackInfos() {
        return extractor.getTrackInfos();
    }

    @Override
    public Sample readSample() {
        if (reachedEnd) {
            return Sample.eosSample();
        }

        Sample sample = extractor.readSample();
        // End of stream inside a group also moves back one group; once reachedEnd is set, the
        // retry returns end of stream.
        if (isEosSample(sample)) {
            advanceBackward();
            return readSample();
        }

        long ptsUs = toClipTimeUs(sample.getPtsUs());
        long clipDuration = (long)(durationUs / (double)speed + .5);
        int flags = sample.getFlags();

        // reach pts end or same frame as the next one
        if (ptsUs < 0 || ptsUs >= clipDuration || isSameAsNext(sample)) {
            // Bit value 8 marks samples outside the clip span and the sync frame that closes a
            // group, which also triggers the move to the previous group.
            flags |= 8;
            if (isSameAsNext(sample)) {
                advanceBackward();
            }
        }

        return new InternalSample(sample, ptsUs, flags);
    }

    @Override
    public void seekTo(long timeUs, int seekMode) {
        if (seekMode != MediaExtractor.SEEK_TO_PREVIOUS_SYNC) {
            Log.w("VideoItem", "reverse supports only SEEK_TO_PREVIOUS_SYNC");
        }
        // Every mode is handled as previous-sync; the group state is reset and then reloaded
        // around the mirrored source time.
        reachedEnd = false;
        currentSample = null;
        nextSample = null;
        loadSamplesAt(toSourceTimeUs(timeUs));
    }

    private long toClipTimeUs(long sourceTimeUs) {
        // With startUs 1000000, durationUs 4000000 and speed 2, source 5000000 maps to 0 and
        // source 1000000 maps to 2000000, which equals clipDuration.
        return (long) ((durationUs - (sourceTimeUs - startUs)) / (double) this.speed + .5);
    }

    private long toSourceTimeUs(long clipTimeUs) {
        return durationUs - (long) (clipTimeUs * (double)speed - .5) + startUs;
    }

    private boolean isSameAsNext(Sample sample) {
        return isSameFrame(nextSample, sample);
    }

    private boolean isSameFrame(Sample sample, Sample anotherSample) {
        // Identical references match, which covers two end-of-stream samples; otherwise track
        // index and timestamp must agree.
        if (sample == anotherSample) {
            return true;
        }
        if (isEosSample(sample) || isEosSample(anotherSample)) {
            return false;
        }
        return sample.getTrackInfo().getTrackIndex() == anotherSample.getTrackInfo().getTrackIndex()
                && sample.getPtsUs() == anotherSample.getPtsUs();
    }

    private static boolean isEosSample(Sample sample) {
        return sample == Sample.eosSample();
    }

    @Override
    public void release() {
        currentSample = null;
        nextSample = null;
        extractor.release();
    }

    @Override
    public Extractor getBaseExtractor() {
        return extractor;
    }
}
