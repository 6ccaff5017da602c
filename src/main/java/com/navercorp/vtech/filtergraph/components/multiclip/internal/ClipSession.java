/*
 * Binds one extractor, either a timing wrapper or an image extractor, to its timeline entry and
 * converts between clip time and timeline time. Samples that are read come back shifted forward by
 * the entry's start time, and seeks are shifted back by it. replaceClip swaps in a new entry with
 * the same label and source, and builds a new timing wrapper over the base extractor when a media
 * clip's timing changes. The extractor is rewound to 0 when the session is built and on each
 * replacement.
 */
package com.navercorp.vtech.filtergraph.components.multiclip.internal;

import com.navercorp.vtech.filtergraph.components.multiclip.MediaSampleExtractor;
import com.navercorp.vtech.filtergraph.components.multiclip.MovieClip;
import com.navercorp.vtech.media.extractor.Extractor;
import com.navercorp.vtech.media.extractor.Sample;
import com.navercorp.vtech.media.extractor.TrackInfo;
import com.navercorp.vtech.vodsdk.previewer.Timeline;

/**
 * PresentationTime 조작을 일원화하는 클래스.
 */
class ClipSession {
    private Extractor extractor;
    private Timeline.ClipEntry clipEntry;

    public ClipSession(Extractor extractor, Timeline.ClipEntry clipEntry) {
        if (
                !(extractor instanceof RetimedExtractor)
                        && !(extractor instanceof ReversedExtractorHelper)
                        && !(extractor instanceof ImageExtractor)
        ) {
            throw new IllegalArgumentException();
        }
        extractor.seekTo(0, 0);
        this.extractor = extractor;
        this.clipEntry = clipEntry;
    }

    public MovieClip buildClip() {
        return clipEntry.getClip();
    }

    public Timeline.ClipEntry getClipEntry() {
        return this.clipEntry;
    }

    public TrackInfo getTrackInfo() {
        return extractor.getSelectedTrackInfos().get(0);
    }

    public boolean isImageSource() {
        return extractor instanceof ImageExtractor;
    }

    public Sample readAdjustedSample() {
        Sample actualSample = extractor.readSample();
        if (actualSample == Sample.eosSample()) {
            return actualSample;
        }
        // Example: a sample at 200000 us in an entry starting at 5000000 us is returned at 5200000
        // us. The end-of-stream sample is matched by identity and passes through unshifted.
        return new InternalSample(actualSample, actualSample.getPtsUs() + this.clipEntry.getStartTime());
    }

    public void releaseExtractor() {
        extractor.release();
    }

    public void replaceClip(Timeline.ClipEntry clip) {
        MovieClip oldClip = clipEntry.getClip();
        MovieClip newClip = clip.getClip();
        if (!isSameSource(oldClip, newClip)) {
            throw new IllegalArgumentException();
        }
        extractor.seekTo(0, 0);
        if (!oldClip.isTimingEqual(newClip)
                && !isImageSource()
        ) {
            // Reversal, start, duration and speed come from the new clip. This cast requires the
            // current extractor to implement ExtractorHelper.
            Extractor decoderHelper = ((ExtractorHelper) extractor).getBaseExtractor();
            if (newClip.isReversed()) {
                extractor = new ReversedExtractorHelper(decoderHelper, newClip.getStartTime(), newClip.getDuration(), newClip.getSpeed());
            } else {
                extractor = new RetimedExtractor(decoderHelper, newClip.getStartTime(), newClip.getDuration(), newClip.getSpeed());
            }
        }
        clipEntry = clip;
    }

    private static boolean isSameSource(MovieClip clip1, MovieClip clip2) {
        return clip1.getLabel().contentEquals(clip2.getLabel())
                && (clip1.getSource() != null ? clip2.getSource() != null && clip1.getSource().toString().contentEquals(clip2.getSource().toString()) : clip2.getSource() == null);
    }

    public void seekToClipTime(long clipTimeUs, @MediaSampleExtractor.SeekMode int seekMode) {
        clipTimeUs -= clipEntry.getStartTime();
        // Times before the entry start clamp to 0: timeline time 4000000 with a start of 5000000
        // gives -1000000, which seeks to 0.
        if (clipTimeUs < 0) clipTimeUs = 0;
        extractor.seekTo(clipTimeUs, seekMode);
    }
}
