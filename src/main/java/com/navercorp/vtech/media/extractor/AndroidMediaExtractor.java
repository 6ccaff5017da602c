/*
 * Reads encoded samples from a file or asset through the platform MediaExtractor. The constructor
 * opens the source, then builds an unmodifiable TrackInfo list indexed by track number.
 * selectTrack and unselectTrack keep mSelectedTrackInfos in step with the platform extractor's
 * selection. readSample copies the current sample out of a shared static buffer, reads its time,
 * flags and track, then advances.
 */
package com.navercorp.vtech.media.extractor;

import android.content.res.AssetFileDescriptor;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.navercorp.vtech.filemanager.PrismFileManager;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class AndroidMediaExtractor implements MediaExtractor {
    /**
     * Shared by all instances and guarded by synchronizing on itself; each sample is copied out
     * before the lock is released, so the buffer can be reused at once.
     */
    private static final ByteBuffer sReadBuffer = ByteBuffer.allocate(4 * 1024 * 1024);
    /**
     * Zero-length samples all share this single empty buffer instead of allocating one each.
     */
    private static final ByteBuffer sZeroSizedBuffer = ByteBuffer.allocate(0);
    private final Uri mPathUri;
    private final android.media.MediaExtractor mMediaExtractor;
    private final List<TrackInfo> mTrackInfos;

    /**
     * Selected tracks in selection order, with no duplicates.
     */
    private final List<TrackInfo> mSelectedTrackInfos;

    /**
     * Asset URIs are opened with their start offset and length, other URIs as a plain descriptor;
     * the descriptor is closed once setDataSource returns, and any failure releases the extractor
     * before rethrowing.
     */
    public AndroidMediaExtractor(Uri pathUri) throws IOException {
        mPathUri = pathUri;

        mMediaExtractor = new android.media.MediaExtractor();
        try {
            if (PrismFileManager.isAsset(pathUri)) {
                try (AssetFileDescriptor afd = PrismFileManager.openSeekableAssetFileDescriptor(pathUri)) {
                    mMediaExtractor.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                }
            } else {
                try (ParcelFileDescriptor pfd = PrismFileManager.openSeekableParcelFileDescriptor(pathUri, "r")) {
                    mMediaExtractor.setDataSource(pfd.getFileDescriptor());
                }
            }

            mTrackInfos = makeTrackInfos(mMediaExtractor);
        } catch (IOException | RuntimeException e) {
            mMediaExtractor.release();
            throw e;
        }

        mSelectedTrackInfos = new ArrayList<>();
    }

    /**
     * Returns null at end of input, the shared empty buffer for a zero-size sample, and otherwise
     * a fresh buffer holding the bytes that remain in the read buffer after the read, for example
     * 1500 bytes flipped to position 0 and limit 1500.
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
     * Tracks are added in index order, so list position equals track index, which readSample
     * relies on for its lookup.
     */
    private static List<TrackInfo> makeTrackInfos(android.media.MediaExtractor mediaExtractor) {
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
        // Read-only view that reflects later selection changes.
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
        // Rejects indexes outside the track list; selecting an already selected track does
        // nothing.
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
        // Only a selected track is removed and unselected; an unselected index is a no-op.
        if (index < 0 || index >= mTrackInfos.size()) {
            throw new IllegalArgumentException("invalid index " + index);
        }

        for (Iterator<TrackInfo> it = mSelectedTrackInfos.iterator(); it.hasNext(); ) {
            if (it.next().getTrackIndex() == index) {
                it.remove();
                mMediaExtractor.unselectTrack(index);
                break;
            }
        }
    }
}
