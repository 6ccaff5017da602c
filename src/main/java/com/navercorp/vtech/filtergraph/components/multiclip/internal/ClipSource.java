/*
 * Reads samples from a trimmed or silent-audio extractor and shifts their timestamps by the
 * placement's start time, which puts clip-local time onto the timeline. seekTo does the reverse,
 * turning a timeline time back into clip time before it seeks the extractor. setPlacement may swap
 * only the placement of the same clip. When the clip's timing changes, it rebuilds the
 * TrimmedExtractorHelper on the same base extractor. The constructor rewinds the extractor, so
 * reads start at clip time 0.
 */
package com.navercorp.vtech.filtergraph.components.multiclip.internal;

import com.navercorp.vtech.filtergraph.components.multiclip.MovieClip;
import com.navercorp.vtech.media.extractor.Extractor;
import com.navercorp.vtech.media.extractor.Sample;
import com.navercorp.vtech.media.extractor.TrackInfo;
import com.navercorp.vtech.vodsdk.previewer.Timeline;

import java.util.List;

public class ClipSource {
    public ClipSource(Extractor extractor, Timeline.ClipEntry placement) {
        // Only these two kinds are accepted, because isFrameBased and setPlacement depend on the
        // concrete extractor type.
        if (!(extractor instanceof TrimmedExtractorHelper)
                && !(extractor instanceof SilentAudioExtractor))
        {
            throw new IllegalArgumentException();
        }

        extractor.seekTo(0L, 0);

        this.extractor = extractor;
        this.placement = placement;
    }

    public Timeline.ClipEntry getPlacement() {
        return placement;
    }

    /**
     * Returns the first selected track; if no track is selected, the list access throws.
     */
    public TrackInfo getSelectedTrack() {
        List tracks = extractor.getSelectedTrackInfos();

        return (TrackInfo) tracks.get(0);
    }

    /**
     * Silent-audio sources have no encoded samples, and DecoderFactory2 uses this to pick
     * PcmDecoder over a hardware decoder.
     */
    public boolean isFrameBased() {
        return extractor instanceof SilentAudioExtractor;
    }

    public Sample readAdjustedSample() {
        Sample sample = extractor.readSample();

        // The end-of-stream marker is compared by identity and returned unshifted, so callers can
        // still recognise it.
        if (sample == Sample.eosSample()) {
            return sample;
        }

        // Example: a sample at 200000 us in a clip placed at 5000000 us is returned at 5200000 us
        // with its flags unchanged.
        return new InternalSample(sample, sample.getPtsUs() + placement.getStartTime());
    }

    public void releaseExtractor() {
        this.extractor.release();
    }

    /**
     * Only the placement and timing may change; a different clip throws IllegalArgumentException.
     */
    public void setPlacement(Timeline.ClipEntry placement) {
        MovieClip oldClip = this.placement.getClip();
        MovieClip newClip = placement.getClip();
        if (!isSameClip(oldClip, newClip)) {
            throw new IllegalArgumentException();
        }

        // Rewinds the current extractor before any rebuild takes place.
        this.extractor.seekTo(0L, 0);

        if (!oldClip.isTimingEqual(newClip)) {
            // A SilentAudioExtractor is kept as it is even when the timing differs; only the
            // placement is updated.
            if (this.extractor instanceof TrimmedExtractorHelper) {
                Extractor baseExtractor =
                        ((TrimmedExtractorHelper) this.extractor).getBaseExtractor();
                // The new wrapper takes the same base extractor; the old wrapper is replaced
                // without release being called on it.
                var newExtractor = new TrimmedExtractorHelper(
                        baseExtractor,
                        newClip.getStartTime(),
                        newClip.getDuration(),
                        newClip.getSpeed());
                this.extractor = newExtractor;
            }
        }

        this.placement = placement;
    }

    /**
     * Clips match when labels are equal and either both sources are null, or their sources have
     * equal string forms and the same reversed flag.
     */
    private static boolean isSameClip(MovieClip existing, MovieClip other) {
        boolean same = existing.getLabel().contentEquals(other.getLabel());
        if (!same) {
            return false;
        } else if (existing.getSource() == null) {
            return other.getSource() == null;
        } else {
            if (other.getSource() == null) {
                return false;
            } else {
                return existing.getSource().toString().contentEquals(other.getSource().toString())
                        && existing.isReversed() == other.isReversed();
            }
        }
    }

    public void seekTo(long timeUs, int mode) {
        // Clamps times before the clip start to 0. With start 5000000, seeking to 3000000 seeks
        // the extractor to 0, and seeking to 5500000 seeks it to 500000.
        long under = timeUs - this.placement.getStartTime();
        if (under < 0) {
            under = 0;
        }
        this.extractor.seekTo(under, mode);
    }

    /**
     * Not final, because setPlacement may swap in a rebuilt trimmed extractor.
     */
    private Extractor extractor;
    private Timeline.ClipEntry placement;
}
