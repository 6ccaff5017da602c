/*
 * Helpers that scan an extractor's or a list's tracks for the first one of a given media type.
 */
package com.navercorp.vtech.media.extractor;

import com.navercorp.vtech.media.MediaType;

import java.util.List;

public class ExtractorUtils {
    private ExtractorUtils() {}

    public static TrackInfo findFirstAudioTrack(Extractor extractor) {
        return findFirstAudioTrack(extractor.getTrackInfos());
    }

    public static TrackInfo findFirstTrack(Extractor extractor, MediaType mediaType) {
        return findFirstTrack(extractor.getTrackInfos(), mediaType);
    }

    public static TrackInfo findFirstVideoTrack(Extractor extractor) {
        return findFirstVideoTrack(extractor.getTrackInfos());
    }

    public static TrackInfo findFirstAudioTrack(List<TrackInfo> trackInfos) {
        return findFirstTrack(trackInfos, MediaType.AUDIO);
    }

    /**
     * Scans in list order and returns the first match, or null when none matches, including for an
     * empty list.
     */
    public static TrackInfo findFirstTrack(List<TrackInfo> trackInfos, MediaType mediaType) {
        for (TrackInfo trackInfo : trackInfos) {
            if (trackInfo.getMediaType() == mediaType) {
                return trackInfo;
            }
        }

        return null;
    }

    public static TrackInfo findFirstVideoTrack(List<TrackInfo> trackInfos) {
        return findFirstTrack(trackInfos, MediaType.VIDEO);
    }
}
