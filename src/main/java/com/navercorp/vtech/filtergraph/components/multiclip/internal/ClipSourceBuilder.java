/*
 * Checks a base extractor against a timeline entry and builds a ClipSource from the two. A
 * SilentAudioExtractor is passed through as it is. A MediaExtractor is wrapped in a
 * TrimmedExtractorHelper set from the clip's start time, duration and speed. This keeps every
 * ClipSource it builds within the two extractor kinds that ClipSource accepts.
 */
package com.navercorp.vtech.filtergraph.components.multiclip.internal;

import com.navercorp.vtech.filtergraph.components.multiclip.ImageClip;
import com.navercorp.vtech.filtergraph.components.multiclip.MovieClip;
import com.navercorp.vtech.media.extractor.Extractor;
import com.navercorp.vtech.media.extractor.MediaExtractor;
import com.navercorp.vtech.vodsdk.previewer.Timeline;

class ClipSourceBuilder {
    public ClipSourceBuilder(Extractor baseExtractor, Timeline.ClipEntry placement) {
        // Any other extractor type is rejected here, so build only ever meets the two kinds it
        // handles.
        boolean goodExtractor = baseExtractor instanceof MediaExtractor
                || baseExtractor instanceof SilentAudioExtractor;
        if (!goodExtractor) {
            throw new IllegalArgumentException();
        }

        MovieClip clip = placement.getClip();

        // Image clips and reversed clips cannot be read through a MediaExtractor.
        if (baseExtractor instanceof MediaExtractor
                && isImageClip(clip)) {
            throw new IllegalArgumentException();
        }

        this.extractor = baseExtractor;
        this.placement = placement;
    }

    private static boolean isImageClip(MovieClip clip) {
        return clip instanceof ImageClip
                || clip.isReversed();
    }

    public ClipSource build() {
        // Silent audio is handed over without any trimming.
        if (this.extractor instanceof SilentAudioExtractor) {
            return new ClipSource(this.extractor, this.placement);
        } else {
            MovieClip clip = this.placement.getClip();
            long startTime = clip.getStartTime();
            long duration = clip.getDuration();
            // The trim window and speed come from the clip's own source times; the timeline offset
            // from the placement is applied later, by ClipSource.readAdjustedSample.
            TrimmedExtractorHelper trimmed = new TrimmedExtractorHelper(
                    this.extractor, startTime, duration, clip.getSpeed());
            return new ClipSource(trimmed, this.placement);
        }
    }

    private final Extractor extractor;
    private final Timeline.ClipEntry placement;
}
