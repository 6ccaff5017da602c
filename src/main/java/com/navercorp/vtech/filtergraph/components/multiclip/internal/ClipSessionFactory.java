/*
 * Checks that an extractor and a timeline entry belong together, then makes sessions for that
 * entry. A MediaExtractor must carry a non-image clip, an ImageExtractor must carry an ImageClip,
 * and any other extractor is rejected.
 */
package com.navercorp.vtech.filtergraph.components.multiclip.internal;

import com.navercorp.vtech.filtergraph.components.multiclip.ImageClip;
import com.navercorp.vtech.filtergraph.components.multiclip.MovieClip;
import com.navercorp.vtech.media.extractor.Extractor;
import com.navercorp.vtech.media.extractor.MediaExtractor;
import com.navercorp.vtech.vodsdk.previewer.Timeline;

class ClipSessionFactory {
    private final Extractor source;
    private final Timeline.ClipEntry clipEntry;

    public ClipSessionFactory(Extractor source, Timeline.ClipEntry clipEntry) {
        boolean mediaSource = source instanceof MediaExtractor;
        final Extractor delegated = source;
        // delegated is the same reference as source; together the three checks allow exactly those
        // two pairings.
        if (!mediaSource && !(delegated instanceof ImageExtractor)) {
            throw new IllegalArgumentException();
        }
        if (mediaSource && clipEntry.getClip() instanceof ImageClip) {
            throw new IllegalArgumentException();
        }
        if (delegated instanceof ImageExtractor && !(clipEntry.getClip() instanceof ImageClip)) {
            throw new IllegalArgumentException();
        }
        this.source = source;
        this.clipEntry = clipEntry;
    }


    /**
     * Image sources are used directly. Media sources get a new timing wrapper on each call, and
     * reversed clips use ReversedExtractorHelper.
     */
    public ClipSession createSession() {
        if (source instanceof ImageExtractor) {
            return new ClipSession(source, clipEntry);
        }
        final MovieClip clip = clipEntry.getClip();
        Extractor extractor;
        // Reversal, start, duration and speed are read from the clip on each call. Sessions made
        // by repeated calls all wrap this same source extractor.
        if (clip.isReversed()) {
            extractor = new ReversedExtractorHelper(source, clip.getStartTime(), clip.getDuration(), clip.getSpeed());
        } else {
            extractor = new RetimedExtractor(source, clip.getStartTime(), clip.getDuration(), clip.getSpeed());
        }
        return new ClipSession(extractor, clipEntry);
    }
}
