package org.welnorel;

import android.media.MediaCodec;
import android.media.MediaCodec.BufferInfo;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import androidx.annotation.IntDef;
import androidx.annotation.Keep;

import androidx.annotation.NonNull;

import com.navercorp.vtech.filemanager.PrismFileManager;

import media.ffmpeg.FFmpegLoader;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import com.navercorp.vtech.media.exceptions.UnsupportedSchemeException;

/**
 * FFmpegMuxer is used to save FFmpeg module's encoded frame data to specific container format.
 * <p>
 * <p>It is generally used like this:
 * <pre>
 * FFmpegMuxer muxer = new FFmpegMuxer(uri, OutputFormats.FORMAT_MPEG4);
 * // More often, the MediaFormat will be retrieved from MediaCodec.getOutputFormat()
 * // or MediaExtractor.getTrackFormat().
 * MediaFormat audioFormat = new MediaFormat(...);
 * MediaFormat videoFormat = new MediaFormat(...);
 * mVideoTrackIndex = muxer.addTrack(videoFormat);
 * mAudioTrackIndex = muxer.addTrack(audioFormat);
 * muxer.start();
 * ByteBuffer buffer = ByteBuffer.allocate(mBufferSize);
 * BufferInfo videoBufferInfo = new BufferInfo();
 * BufferInfo audioBufferInfo = new BufferInfo();
 * // Assume the inputBuffer contains a video frame from encoder or extractor
 * // Assume the inputAudioBuffer contains a audio raw data from encoder or extractor
 * muxer.writeSampleData(mVideoTrackIndex, buffer, videoBufferInfo);
 * muxer.writeSampleData(mAudioTrackIndex, buffer, audioBufferInfo);
 * ...
 * muxer.stop();
 * muxer.release();
 * </pre>
 *
 * @see android.media.MediaMuxer
 */
public class FFmpegMuxer {

    static {
        // Only ffmpeg-jni is loaded here; nativeClassInit runs on both paths.
        if (!FFmpegLoader.isLoaded()) {
            System.loadLibrary("ffmpeg-jni");
        }
        nativeClassInit();
    }

    /**
     * States run UNINITIALIZED, then INITIALIZED (constructor), STARTED (start) and STOPPED
     * (stop); release returns the muxer to UNINITIALIZED.
     */
    private static final int MUXER_STATE_UNINITIALIZED = -1;
    private static final int MUXER_STATE_INITIALIZED = 0;
    private static final int MUXER_STATE_STARTED = 1;
    private static final int MUXER_STATE_STOPPED = 2;

    public static final class OutputFormats {
        public static final int FORMAT_MPEG4 = 0;
    }

    /**
     * Zero means there is no native context, either because release ran or because native code
     * never set one; addTrack, start and writeSampleData check it.
     */
    private long mNativeContext; // accessed by native methods.
    private final ConcurrentMap<Integer, ParcelFileDescriptor> mPfd;
    @NonNull
    private final Uri mPathUri;
    private int mState = MUXER_STATE_UNINITIALIZED;
    /**
     * The highest index addTrack returned; it stays -1 until a track is added, so writeSampleData
     * rejects every index before then.
     */
    private int mLastTrackIndex = -1;

    public FFmpegMuxer(@NonNull Uri pathUri, int format) throws IOException {
        this.mPfd = new ConcurrentHashMap<>();
        this.mPathUri = pathUri;

        // Checked before the format, so an unsupported URI fails first; no native state exists yet
        // if either check throws.
        if (!PrismFileManager.isSeekable(pathUri, false)) {
            throw new UnsupportedSchemeException("pathUri is not supported");
        }

        if (format != OutputFormats.FORMAT_MPEG4) {
            throw new IllegalArgumentException("Unsupported format: " + format);
        }

        nativeInit(PrismFileManager.getDisplayName(pathUri), format);
        mState = MUXER_STATE_INITIALIZED;
    }

    // accessed by native code
    @Keep
    private void closeFile(int fd) {
        // Keyed by the raw fd that openFile returned; closing an fd this instance did not open
        // throws IllegalArgumentException.
        final ParcelFileDescriptor pfd = mPfd.remove(fd);
        if (pfd == null) {
            throw new IllegalArgumentException(
                    "Trying to close a file that is not opened by this instance");
        }
        closeWithLoggingErrors(pfd);
    }

    private static void closeWithLoggingErrors(ParcelFileDescriptor pfd) {
        try {
            pfd.close();
        } catch (IOException e) {
            Log.e("FFMpegMuxer", "Failed to close a ParcelFileDescriptor", e);
        }
    }

    // accessed by native code
    @Keep
    private int openFile() {
        // Every call opens a new write descriptor and keeps it in mPfd until closeFile or finalize
        // closes it; release does not close these.
        final ParcelFileDescriptor pfd = PrismFileManager.openParcelFileDescriptor(
                mPathUri, "w");
        final int fd = pfd.getFd();
        mPfd.put(fd, pfd);
        return fd;
    }

    /**
     * Adds a track with the specified format.
     * The returned index must be greater than the previously added one.
     * This should be called before the {@link #start} method.
     *
     * @param format The media format for the track.
     * @return The index of the new track.
     * @throws IllegalArgumentException if the new index is not greater than the previous one.
     */
    public int addTrack(@NonNull MediaFormat format) {
        if (format == null) {
            throw new IllegalArgumentException("format must not be null.");
        }
        // Tracks can be added only in INITIALIZED, that is after construction and before start.
        if (mState != MUXER_STATE_INITIALIZED) {
            throw new IllegalStateException("Muxer is not initialized.");
        }
        if (mNativeContext == 0) {
            throw new IllegalStateException("Muxer has been release!");
        }
        int trackIndex = nativeAddTrack(format);
        // Indices from native code must strictly increase. Example: after index 1, a returned 1 or
        // 0 throws and mLastTrackIndex stays 1.
        if (mLastTrackIndex >= trackIndex) {
            throw new IllegalArgumentException("Invalid format.");
        }

        mLastTrackIndex = trackIndex;

        return trackIndex;
    }

    /**
     * Cleanup for when release was not called: frees the native context and closes every
     * descriptor still in mPfd. The finally block lets super.finalize run even if nativeRelease
     * throws.
     */
    @Override
    public void finalize() throws Throwable {
        try {
            if (mNativeContext != 0) {
                nativeRelease();
                mNativeContext = 0;
            }
        } finally {
            for (ParcelFileDescriptor pfd : mPfd.values()) {
                closeWithLoggingErrors(pfd);
            }
            mPfd.clear();
            super.finalize();
        }
    }

    /**
     * Make sure you call this when you're done to free up any resources
     * instead of relying on the garbage collector to do this for you at
     * some point in the future.
     */
    public void release() {
        // A started muxer is stopped first, so release never skips nativeStop.
        if (mState == MUXER_STATE_STARTED) {
            stop();
        }

        if (mNativeContext != 0) {
            nativeRelease();
            mNativeContext = 0;
        }

        // After this, every state-checked method throws, because none accepts UNINITIALIZED.
        mState = MUXER_STATE_UNINITIALIZED;
    }

    /**
     * Sets the orientation hint for output video playback.
     * <p>This method should be called before {@link #start}.
     * </p>
     *
     * @param degrees the angle to be rotated clockwise in degrees.
     *                The supported angles are 0, 90, 180, and 270 degrees.
     * @throws IllegalArgumentException if degrees is not supported.
     */
    public void setOrientationHint(int degrees) {
        // The angle is validated before the state, so a bad angle throws IllegalArgumentException
        // in any state.
        if (degrees != 0 && degrees != 90 && degrees != 180 && degrees != 270) {
            throw new IllegalArgumentException("Unsupported angle: " + degrees);
        }
        // Allowed only before start; the hint cannot change once the muxer has started.
        if (mState != MUXER_STATE_INITIALIZED) {
            throw new IllegalStateException("Can't set rotation degrees due to wrong state.");
        }

        nativeSetOrientationHint(degrees);
    }

    /** Starts the muxer. Make sure to call this after adding the track(s) and before writing samples. */
    public void start() {
        // A second start call fails the state check, because the state is no longer INITIALIZED.
        if (mNativeContext == 0) {
            throw new IllegalStateException("Muxer has been released!");
        }
        if (mState != MUXER_STATE_INITIALIZED) {
            throw new IllegalStateException("Can't start due to wrong state.");
        }

        nativeStart();
        mState = MUXER_STATE_STARTED;
    }

    /**
     * Stops the muxer. Muxer could not be used after calling this method.
     */
    public void stop() {
        // stop works once: a second call finds STOPPED and throws, and start accepts only
        // INITIALIZED, so a stopped muxer cannot be restarted.
        if (mState != MUXER_STATE_STARTED) {
            throw new IllegalStateException("Can't stop due to wrong state.");
        }

        nativeStop();
        mState = MUXER_STATE_STOPPED;
    }

    /**
     * Writes an encoded sample into the muxer. The application needs to make sure that the samples
     * are written into the right tracks. Buffers flagged as end of stream or codec config are
     * ignored.
     *
     * @param trackIndex The track index for this sample.
     * @param byteBuf    The encoded data.
     * @param bufferInfo The buffer information of this sample.
     */
    public void writeSampleData(
            int trackIndex, @NonNull ByteBuffer byteBuf, @NonNull BufferInfo bufferInfo) {
        // The sample's presentation time doubles as its profiling offset.
        writeSampleData(trackIndex, byteBuf, bufferInfo, bufferInfo.presentationTimeUs);
    }

    public void writeSampleData(
            int trackIndex, @NonNull ByteBuffer byteBuf, @NonNull BufferInfo bufferInfo, long bufferProfilingOffsetUs) {
        // Only indices 0 through mLastTrackIndex pass; with tracks 0 and 1 added, index 2 throws.
        if (trackIndex < 0 || trackIndex > mLastTrackIndex) {
            throw new IllegalArgumentException("trackIndex is invalid");
        }

        if (byteBuf == null) {
            throw new IllegalArgumentException("byteBuffer must not be null");
        }

        if (bufferInfo == null) {
            throw new IllegalArgumentException("bufferInfo must not be null");
        }

        // end-of-stream and codec-config buffers are skipped
        if (((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0)
                || ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0)) {
            return;
        }

        // The range is checked against capacity, not limit or position. Example: with capacity 100
        // and offset 40, size 60 passes and size 61 throws.
        if (bufferInfo.size < 0 || bufferInfo.offset < 0
                || (bufferInfo.offset + bufferInfo.size) > byteBuf.capacity()
                || bufferInfo.presentationTimeUs < 0) {
            throw new IllegalArgumentException(
                    "bufferInfo must specify a valid buffer offset, size and presentation time");
        }

        // Argument checks run before state checks, so bad arguments throw IllegalArgumentException
        // even on a released muxer, and end-of-stream or codec-config buffers return in any state.
        if (mNativeContext == 0) {
            throw new IllegalStateException("Muxer has been released!");
        }
        if (mState != MUXER_STATE_STARTED) {
            throw new IllegalStateException("Can't write, muxer is not started");
        }

        // The sample's flags pass through unchanged, along with the separate profiling offset.
        nativeWriteSampleData(trackIndex, byteBuf,
                bufferInfo.offset,
                bufferInfo.size,
                bufferInfo.presentationTimeUs,
                bufferProfilingOffsetUs,
                bufferInfo.flags);
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({OutputFormats.FORMAT_MPEG4})
    public @interface OutputFormat {
    }

    private native void nativeInit(String hint, @OutputFormat int format);

    private static native void nativeClassInit();

    private native void nativeSetOrientationHint(int degrees);

    private native int nativeAddTrack(MediaFormat format);

    private native void nativeStart();

    private native void nativeStop();

    private native void nativeRelease();

    private native void nativeWriteSampleData(int trackIndex, ByteBuffer byteBuf, int offset, int size, long presentationTimeUs, long bufferProfilingOffsetUs, int flags);
}
