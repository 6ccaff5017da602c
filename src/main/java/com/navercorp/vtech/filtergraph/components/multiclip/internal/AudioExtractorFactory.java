/*
 * Creates a new extractor for a movie clip on each call. Otherwise the source is opened through
 * openExtractor and returned with its first audio track selected, and a source without audio also
 * falls back to a SilentAudioExtractor.
 */
package com.navercorp.vtech.filtergraph.components.multiclip.internal;

import com.navercorp.vtech.filtergraph.components.multiclip.ImageClip;
import com.navercorp.vtech.filtergraph.components.multiclip.MovieClip;
import com.navercorp.vtech.media.extractor.Extractor;
import com.navercorp.vtech.media.extractor.ExtractorUtils;
import com.navercorp.vtech.media.extractor.TrackInfo;

import java.io.IOException;

/**
 * Opens the clip's first audio track. Image clips and reversed clips contribute silence instead of
 * the source's audio.
 */
class AudioExtractorFactory extends BaseExtractorFactory {
    private final MovieClip clip;

    public AudioExtractorFactory(MovieClip clip) {
        this.clip = clip;
    }

    @Override
    public Extractor createExtractor() throws IOException {
        // Checked before anything is opened, so these clips never touch their source.
        if (clip instanceof ImageClip || clip.isReversed()) {
            return new SilentAudioExtractor();
        }

        Extractor extractor = openExtractor(clip.getSource());

        TrackInfo track = ExtractorUtils.findFirstAudioTrack(extractor);
        if (track == null) {
            // The opened extractor is released before falling back, so its source is not left
            // open.
            extractor.release();
            return new SilentAudioExtractor();
        }

        extractor.selectTrack(track.getTrackIndex());
        return extractor;
    }
}
