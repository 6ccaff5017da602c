/*
 * Reads encoded samples from a seekable, non-asset media URI through native FFmpeg code, with an
 * API shaped like the platform's MediaExtractor. The constructor opens a descriptor briefly so an
 * Android MediaExtractor can supply track formats, then builds the native context. Track counts,
 * sample reads, seeking and track selection all go to native methods. Native code calls openFile
 * and closeFile to get and return its own descriptors for the same URI, which are tracked in mPfd.
 * Call release once when done, which also closes any descriptor native code left open.
 */
package org.welnorel;

import android.media.MediaExtractor;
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
 * For extracting encoded media data from a container of FFmpeg module.
 *
 * @see MediaExtractor
 */
public final class FFmpegExtractor {
    static {
        // The FFmpeg libraries are loaded only if the shared loader has not done so already, base
        // libraries first and the JNI bridge last.
        if (!FFmpegLoader.isLoaded()) {
            System.loadLibrary("avutil");
            System.loadLibrary("avcodec");
            System.loadLibrary("avformat");
            System.loadLibrary("ffmpeg-jni");
        }
        // Runs on every class load, after the libraries are present, because this native method
        // lives in them.
        nativeClassInit();
    }

    /**
     * Native handle written and read only by native code; Java never assigns it here.
     */
    private long mNativeContext; // accessed by native methods.
    /**
     * Used only for getTrackFormat; released in release and when the constructor fails.
     */
    private final MediaExtractor mAndroidExtractor;
    /**
     * Descriptors opened on native request, keyed by their int fd so closeFile can find them;
     * closeAllFiles closes whatever remains.
     */
    private final ConcurrentMap<Integer, ParcelFileDescriptor> mPfd;
    @NonNull
    private final Uri mPathUri;

    /**
     * Defines the sample has been encrypted.
     *
     * @see #getSampleFlags()
     */
    public static final int SAMPLE_FLAG_ENCRYPTED = 0x0002;

    /**
     * Defines the sample is a sync sample.
     *
     * @see #getSampleFlags()
     */
    public static final int SAMPLE_FLAG_SYNC = 0x0001;

    /**
     * @see #seekTo(long, int)
     */
    public static final int SEEK_TO_CLOSEST_SYNC = 2;

    /**
     * @see #seekTo(long, int)
     */
    public static final int SEEK_TO_NEXT_SYNC = 1;

    /**
     * @see #seekTo(long, int)
     */
    public static final int SEEK_TO_PREVIOUS_SYNC = 0;

    public FFmpegExtractor(@NonNull Uri pathUri) throws IOException, UnsupportedSchemeException {
        if (PrismFileManager.isAsset(pathUri)
                || !PrismFileManager.isSeekable(pathUri, true)) {
            // Thrown before anything is opened, so there is nothing to clean up on this path.
            throw new UnsupportedSchemeException("pathUri is not supported in FFmpegExtractor");
        }

        this.mPfd = new ConcurrentHashMap<>();
        this.mPathUri = pathUri;

        this.mAndroidExtractor = new MediaExtractor();
        try {
            // Try-with-resources closes this descriptor as soon as setDataSource returns, which
            // the platform extractor permits.
            try (ParcelFileDescriptor pfd = PrismFileManager.openSeekableParcelFileDescriptor(
                    pathUri, "r");) {
                mAndroidExtractor.setDataSource(pfd.getFileDescriptor());
            }

            nativeInit(PrismFileManager.getDisplayName(pathUri));
        } catch (IOException | RuntimeException e) {
            // On any failure, release the extractor and close descriptors native code may have
            // opened, then rethrow, so a failed constructor holds nothing.
            mAndroidExtractor.release();
            closeAllFiles();
            throw e;
        }
    }

    // accessed by native code
    @Keep
    private void closeFile(int fd) {
        // The entry is removed before closing; an fd this instance never opened throws instead of
        // closing a foreign descriptor.
        final ParcelFileDescriptor pfd = mPfd.remove(fd);
        if (pfd == null) {
            throw new IllegalArgumentException(
                    "Trying to close a file that is not opened by this instance");
        }
        closeWithLoggingErrors(pfd);
    }

    /**
     * Close errors are logged, not thrown, so closeAllFiles keeps going past one failing
     * descriptor.
     */
    private static void closeWithLoggingErrors(ParcelFileDescriptor pfd) {
        try {
            pfd.close();
        } catch (IOException e) {
            Log.e("FFmpegExtractor", "Failed to close a ParcelFileDescriptor", e);
        }
    }

    // accessed by native code
    @Keep
    private int openFile() {
        // Each call opens a fresh read-only descriptor; native code owns the returned fd until it
        // passes it back to closeFile.
        final ParcelFileDescriptor pfd = PrismFileManager.openSeekableParcelFileDescriptor(
                mPathUri, "r");
        final int fd = pfd.getFd();
        mPfd.put(fd, pfd);
        return fd;
    }

    /**
     * Advance to the next sample.
     */
    public boolean advance() {
        return nativeAdvance();
    }

    public int getSampleFlags() {
        return nativeGetSampleFlags();
    }

    /**
     * Returns the current sample's presentation time in microseconds.
     */
    public long getSampleTime() {
        return nativeGetSampleTime();
    }

    public int getSampleTrackIndex() {
        return nativeGetSampleTrackIndex();
    }

    public int getTrackCount() {
        return nativeGetTrackCount();
    }

    public MediaFormat getTrackFormat(int index) {
        // Formats come from the Android extractor, unlike every other query here.
        return mAndroidExtractor.getTrackFormat(index);
    }

    public int readSampleData(@NonNull ByteBuffer byteBuf, int offset) {
        return nativeReadSampleData(byteBuf, offset);
    }

    /**
     * Call to release the resources associated with this object.
     */
    public void release() {
        // The native context is released before the remaining descriptors are closed.
        mAndroidExtractor.release();
        nativeRelease();
        closeAllFiles();
    }

    private void closeAllFiles() {
        // Closes leftovers, then clears the map so a second call closes nothing twice.
        for (ParcelFileDescriptor pfd : mPfd.values()) {
            closeWithLoggingErrors(pfd);
        }
        mPfd.clear();
    }

    public void seekTo(long sampleTimeUs, @SeekMode int seekMode) {
        nativeSeekTo(sampleTimeUs, seekMode);
    }

    public void selectTrack(int index) {
        nativeSelectTrack(index);
    }

    public void unselectTrack(int index) {
        nativeUnselectTrack(index);
    }

    private static native void nativeClassInit();

    private native int nativeGetTrackCount();

    private native boolean nativeAdvance();

    private native int nativeGetSampleFlags();

    private native long nativeGetSampleTime();

    private native int nativeGetSampleTrackIndex();

    private native int nativeReadSampleData(ByteBuffer byteBuf, int offset);

    private native void nativeRelease();

    private native void nativeSeekTo(long sampleTimeUs, @SeekMode int seekMode);

    private native void nativeSelectTrack(int index);

    private native void nativeUnselectTrack(int index);

    private native void nativeInit(String hint);

    /**
     * Source-only IntDef so lint checks that seek modes are one of the SEEK_TO_* values.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(flag = true, value = {
            SEEK_TO_PREVIOUS_SYNC, SEEK_TO_NEXT_SYNC, SEEK_TO_CLOSEST_SYNC
    })
    public @interface SeekMode {
    }

    /**
     * Flag set, e.g. a sync, encrypted sample is 0x0001 | 0x0002 = 3.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(flag = true, value = {
            SAMPLE_FLAG_SYNC, SAMPLE_FLAG_ENCRYPTED
    })
    public @interface SampleFlag {
    }
}
