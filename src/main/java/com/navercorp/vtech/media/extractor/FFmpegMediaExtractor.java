/*
 * Reads encoded samples through FFmpegExtractor behind the same Extractor contract as the
 * platform-based extractor. The constructor opens the URI and builds an unmodifiable TrackInfo
 * list indexed by track number. Track selection is mirrored in mSelectedTrackInfos, and readSample
 * copies each sample out of a shared static buffer before advancing.
 */
package com.navercorp.vtech.media.extractor;

import android.media.MediaFormat;
import android.net.Uri;

import com.navercorp.vtech.media.exceptions.UnsupportedSchemeException;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.welnorel.FFmpegExtractor;

public class FFmpegMediaExtractor implements MediaExtractor {
    /**
     * Shared by every instance of this class and guarded by synchronizing on itself; samples are
     * copied out before the lock is released.
     */
    private static final ByteBuffer sReadBuffer = ByteBuffer.allocate(4 * 1024 * 1024);
    private static final ByteBuffer sZeroSizedBuffer = ByteBuffer.allocate(0);
    private final Uri mPathUri;
    private final FFmpegExtractor mMediaExtractor;
    private final List<TrackInfo> mTrackInfos;

    private final List<TrackInfo> mSelectedTrackInfos;

    /**
     * Only a RuntimeException while listing tracks releases the native extractor; a failure in the
     * FFmpegExtractor constructor itself propagates directly.
     */
    public FFmpegMediaExtractor(Uri pathUri) throws IOException, UnsupportedSchemeException {
        mPathUri = pathUri;

        mMediaExtractor = new FFmpegExtractor(pathUri);

        try {
            mTrackInfos = makeTrackInfos(mMediaExtractor);
        } catch (RuntimeException e) {
            mMediaExtractor.release();
            throw e;
        }

        mSelectedTrackInfos = new ArrayList<>();
    }

    /**
     * Null means end of input, a zero size gives the shared empty buffer, and otherwise a new
     * buffer holds a copy of the remaining read bytes, flipped for reading.
     */
    private ByteBuffer readSampleData() {
        synchronized (sReadBuffer) {
            ((Buffer) sReadBuffer).clear();
            // 만약 버퍼의 사이즈가 샘플보다 크다면, 그 크기만큼 샘플의 크기를 지정해 줌.
            final int size = mMediaExtractor.readSampleData(sReadBuffer, 0);

            if (size < 0) {
                return null;
            }

            if (size == 0) {
                return sZeroSizedBuffer;
            }

            final ByteBuffer data = ByteBuffer.allocate(sReadBuffer.remaining());
            data.put(sReadBuffer);
            ((Buffer) data).flip();

            return data;
        }
    }

    /**
     * Built in index order so that list position matches the track index returned for each sample.
     */
    private static List<TrackInfo> makeTrackInfos(FFmpegExtractor mediaExtractor) {
        List<TrackInfo> trackInfos = new ArrayList<>();
        for (int trackIndex = 0; trackIndex < mediaExtractor.getTrackCount(); ++trackIndex) {
            final MediaFormat mediaFormat = mediaExtractor.getTrackFormat(trackIndex);
            final TrackInfo trackInfo = TrackInfoFactory.createTrackInfo(trackIndex, mediaFormat);
            trackInfos.add(trackInfo);
        }
        return Collections.unmodifiableList(trackInfos);
    }

    public Uri getPathUri() {
        return mPathUri;
    }

    @Override
    public List<TrackInfo> getSelectedTrackInfos() {
        return Collections.unmodifiableList(mSelectedTrackInfos);
    }

    @Override
    public List<TrackInfo> getTrackInfos() {
        return mTrackInfos;
    }

    @Override
    public Sample readSample() {
        final ByteBuffer data = readSampleData();
        if (data == null) {
            return Sample.eosSample();
        }

        final long ptsUs = mMediaExtractor.getSampleTime();
        final int flags = mMediaExtractor.getSampleFlags();
        final int trackIndex = mMediaExtractor.getSampleTrackIndex();
        final TrackInfo trackInfo = mTrackInfos.get(trackIndex);

        mMediaExtractor.advance();

        return Sample.create(trackInfo, data, ptsUs, flags);
    }

    @Override
    public void release() {
        mMediaExtractor.release();
    }

    @Override
    public void seekTo(long ptsUs, @SeekMode int seekMode) {
        mMediaExtractor.seekTo(ptsUs, seekMode);
    }

    @Override
    public void selectTrack(int index) {
        // Out-of-range indexes are rejected; a repeat selection returns before touching the
        // extractor.
        if (index < 0 || index >= mTrackInfos.size()) {
            throw new IllegalArgumentException("invalid index " + index);
        }

        for (TrackInfo selectedTrackInfo : mSelectedTrackInfos) {
            if (selectedTrackInfo.getTrackIndex() == index) {
                return;
            }
        }

        final TrackInfo trackInfo = mTrackInfos.get(index);
        mSelectedTrackInfos.add(trackInfo);

        mMediaExtractor.selectTrack(index);
    }

    @Override
    public void unselectTrack(int index) {
        if (index < 0 || index >= mTrackInfos.size()) {
            throw new IllegalArgumentException("invalid index " + index);
        }

        // Unselects in the extractor only when the index was selected here.
        for (Iterator<TrackInfo> it = mSelectedTrackInfos.iterator(); it.hasNext(); ) {
            if (it.next().getTrackIndex() == index) {
                it.remove();
                mMediaExtractor.unselectTrack(index);
                break;
            }
        }
    }
}
