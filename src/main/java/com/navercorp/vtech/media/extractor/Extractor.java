/*
 * Contract shared by the extractors: list and select tracks, read samples in order, seek, and
 * release.
 */
package com.navercorp.vtech.media.extractor;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public interface Extractor {
    int SEEK_TO_PREVIOUS_SYNC = 0;
    int SEEK_TO_NEXT_SYNC = 1;

    List<TrackInfo> getSelectedTrackInfos();

    List<TrackInfo> getTrackInfos();

    Sample readSample();

    void release();

    void seekTo(long ptsUs, @SeekMode int seekMode);

    void selectTrack(int index);

    void unselectTrack(int index);

    /**
     * Source-only marker for seek-mode ints; nothing checks the values.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface SeekMode {}

}
