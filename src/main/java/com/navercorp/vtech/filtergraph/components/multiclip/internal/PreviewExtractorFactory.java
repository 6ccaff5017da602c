/*
 * Builds the extractor for an AudioClip: silent clips get a SilentAudioExtractor, and any other
 * clip opens its URI through openExtractor with the first audio track selected. A source without
 * audio is an error here, not silence.
 */
package com.navercorp.vtech.filtergraph.components.multiclip.internal;

import android.net.Uri;

import com.navercorp.vtech.media.extractor.Extractor;
import com.navercorp.vtech.media.extractor.ExtractorUtils;
import com.navercorp.vtech.media.extractor.TrackInfo;
import com.navercorp.vtech.vodsdk.previewer.AudioClip;

import java.io.IOException;

class PreviewExtractorFactory extends BaseExtractorFactory {
    private final AudioClip previewMedia;

    public PreviewExtractorFactory(AudioClip previewMedia) {
        this.previewMedia = previewMedia;
    }

    @Override
    public Extractor createExtractor() {
        try {
            if (previewMedia.isSilent()) {
                return new SilentAudioExtractor();
            }

            Uri uri = previewMedia.getUri();
            Extractor extractor = openExtractor(uri);
            TrackInfo track = ExtractorUtils.findFirstAudioTrack(extractor);
            if (track == null) {
                // Released before throwing, since the caller never receives this extractor.
                extractor.release();
                throw new IOException(uri + " doesn't contain audio");
            }

            extractor.selectTrack(track.getTrackIndex());

            return extractor;
        } catch (Throwable t) {
            // sneakyThrow never returns, and its cast is erased, so the IOException escapes
            // unchanged even though createExtractor declares none.
            throw sneakyThrow(t);
        }
    }

    // rethrows checked exceptions unchanged without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
