/*
 * Exposes the audio track of a source as a clip that starts at startUs and lasts durationUs, with
 * timestamps rescaled by speed. The constructor selects the first audio track, plus the first
 * video track if there is one, and seeks to startUs. readSample then skips non-audio samples,
 * samples outside the range and samples before a pending closest-sync target. It reports end of
 * stream once any sample passes endUs.
 */
package com.navercorp.vtech.filtergraph.components.multiclip.internal;

import android.media.MediaExtractor;

import com.navercorp.vtech.media.MediaType;
import com.navercorp.vtech.media.extractor.Extractor;
import com.navercorp.vtech.media.extractor.Sample;
import com.navercorp.vtech.media.extractor.TrackInfo;

import java.util.List;

/**
 * Extractor가 재생하는 영상의 가시 구간을 trim한다.
 *
 * 초기 위치가 start offset이다. start는 이동하지 않는다. (읽기 전용)
 */
public class TrimmedExtractorHelper implements ExtractorHelper {
    private final Extractor extractor;
    private final TrackInfo track;
    /**
     * Clip-time lower bound set by a closest-sync seek; -1 leaves only the range checks in force.
     */
    private long minPtsUs = -1;
    private final long startUs;
    private final long endUs;
    private final float speed;

    public TrimmedExtractorHelper(Extractor extractor, long startUs, long durationUs, float speed) {
        List<TrackInfo> selected = extractor.getTrackInfos();
        TrackInfo track = findAudioTrack(selected);
        if (track == null) {
            extractor.release();
            // The extractor is released before throwing, because this helper never takes ownership
            // of it.
            throw new IllegalStateException("Can't find audio stream");
        }
        extractor.selectTrack(track.getTrackIndex());

        TrackInfo video = findVideoTrack(extractor.getTrackInfos());
        if (video != null) {
            extractor.selectTrack(video.getTrackIndex());
        }
        this.extractor = extractor;
        this.track = track;
        this.startUs = startUs;
        this.endUs = startUs + durationUs;
        this.speed = speed;
        // Starts at the previous sync frame, so the first samples read can precede startUs;
        // readSample drops them.
        extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
    }

    private static TrackInfo findAudioTrack(List<TrackInfo> infos) {
        return findTrack(infos, MediaType.AUDIO);
    }

    private static TrackInfo findVideoTrack(List<TrackInfo> infos) {
        return findTrack(infos, MediaType.VIDEO);
    }

    private static TrackInfo findTrack(List<TrackInfo> infos, MediaType mediaType) {
        for (TrackInfo info: infos) {
            if (info.getMediaType() == mediaType) {
                return info;
            }
        }
        return null;
    }

    @Override
    public void selectTrack(int index) {
        extractor.selectTrack(index);
    }

    @Override
    public void unselectTrack(int index) {
        extractor.unselectTrack(index);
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
        Sample sample;

        while (true) {
            do {
                sample = extractor.readSample();
                // The end check applies to samples of every track, so a video sample past endUs
                // also ends the stream.
                if (isEosSample(sample) || isPastEnd(sample)) {
                    return Sample.eosSample();
                }
            } while (sample.getTrackInfo().getTrackIndex() != track.getTrackIndex());

            long ptsUs = toClipTimeUs(sample.getPtsUs());
            long endClipTimeUs = toClipTimeUs(endUs);
            int flags = sample.getFlags();
            // skip samples outside the trimmed range
            if (ptsUs < 0 || ptsUs > endClipTimeUs) {
                continue;
            }

            // skip samples before the requested seek position
            if (ptsUs < minPtsUs) {
                continue;
            }

            return new InternalSample(sample, ptsUs, flags);
        }
    }

    @Override
    public void seekTo(long timeUs, int seekMode) {
        int mode = MediaExtractor.SEEK_TO_PREVIOUS_SYNC;

        if (seekMode == MediaExtractor.SEEK_TO_NEXT_SYNC) {
            mode = MediaExtractor.SEEK_TO_NEXT_SYNC;
        }

        // A closest-sync request seeks to the previous sync frame and then drops audio samples
        // before timeUs through minPtsUs; any other mode clears that bound.
        minPtsUs = seekMode == MediaExtractor.SEEK_TO_CLOSEST_SYNC ? timeUs : -1;
        extractor.seekTo(toSourceTimeUs(timeUs), mode);
    }

    @Override
    public void release() {
        extractor.release();
    }

    @Override
    public Extractor getBaseExtractor() {
        return extractor;
    }

    private static boolean isEosSample(Sample sample) {
        return sample == Sample.eosSample();
    }

    private boolean isPastEnd(Sample sample) {
        return toClipTimeUs(sample.getPtsUs()) > toClipTimeUs(endUs);
    }

    private long toClipTimeUs(long sourceTimeUs) {
        // With startUs 2000000 and speed 2, source 3000000 maps to clip time 500000; adding .5
        // before truncation rounds non-negative values to the nearest microsecond.
        return (long) ((sourceTimeUs - startUs) / (double)speed + .5);
    }

    private long toSourceTimeUs(long clipTimeUs) {
        // Inverse mapping: clip time 500000 at speed 2 gives 2000000 + 1000000 - .5, which
        // truncates to 2999999.
        return (long) (startUs + clipTimeUs * (double)speed - .5);
    }
}
