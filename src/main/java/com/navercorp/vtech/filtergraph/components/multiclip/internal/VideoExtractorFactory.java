/*
 * Builds the video-side extractor for a movie clip: image clips are served by an ImageExtractor
 * over the same source, and any other clip is opened through openExtractor with its first video
 * track selected.
 */
package com.navercorp.vtech.filtergraph.components.multiclip.internal;

import com.navercorp.vtech.filtergraph.components.multiclip.ImageClip;
import com.navercorp.vtech.filtergraph.components.multiclip.MovieClip;
import com.navercorp.vtech.media.extractor.Extractor;
import com.navercorp.vtech.media.extractor.ExtractorUtils;
import com.navercorp.vtech.media.extractor.TrackInfo;

import java.io.IOException;

class VideoExtractorFactory extends BaseExtractorFactory {
    private final MovieClip clip;

    public VideoExtractorFactory(MovieClip clip) {
        this.clip = clip;
    }

    @Override
    public Extractor createExtractor() throws IOException {
        if (clip instanceof ImageClip) {
            return new ImageExtractor(clip.getSource());
        }

        Extractor extractor = openExtractor(clip.getSource());

        TrackInfo track = ExtractorUtils.findFirstVideoTrack(extractor);
        if (track == null) {
            // A source without video is rejected with IllegalArgumentException, after the
            // extractor is released so the opened source is not left open.
            extractor.release();
            throw new IllegalArgumentException(clip.getSource() + " doesn't have video stream");
        }

        extractor.selectTrack(track.getTrackIndex());
        return extractor;
    }
}
