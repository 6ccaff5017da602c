/*
 * Extractor that reports one fixed AAC audio track and supplies no media: reads return null, seek
 * and release do nothing, and changing the track selection is refused.
 */
package com.navercorp.vtech.filtergraph.components.multiclip.internal;

import android.media.MediaFormat;

import com.navercorp.vtech.media.extractor.Extractor;
import com.navercorp.vtech.media.extractor.Sample;
import com.navercorp.vtech.media.extractor.TrackInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class SilentAudioExtractor implements Extractor {
    private final List<TrackInfo> tracks;

    public SilentAudioExtractor() {
        // Defaults to 44100 Hz, two channels and 16 bits per sample.
        this(44100, 2, 16);
    }

    @Override
    public List<TrackInfo> getSelectedTrackInfos() {
        return tracks;
    }

    @Override
    public List<TrackInfo> getTrackInfos() {
        return tracks;
    }

    @Override
    public void selectTrack(int trackIndex) {
        // The single track is always reported as selected, so the selection cannot be changed.
        throw new UnsupportedOperationException();
    }

    @Override
    public void unselectTrack(int trackIndex) {
        throw new UnsupportedOperationException();
    }

    public SilentAudioExtractor(int samplingRate, int channelCount, int bitsPerSample) {
        List<TrackInfo> tracks = new ArrayList<>();
        tracks.add(TrackInfo.createAudioTrackInfo(0, MediaFormat.MIMETYPE_AUDIO_AAC, Collections.emptyList(), samplingRate, channelCount, bitsPerSample));
        // Both track getters return this same unmodifiable list, so callers cannot add or remove
        // tracks.
        this.tracks = Collections.unmodifiableList(tracks);
    }

    @Override
    public Sample readSample() {
        return null;
    }

    @Override
    public void seekTo(long timeUs, int mode) {
        // these seek modes mean nothing here, do nothing
    }

    @Override
    public void release() {
    }
}
