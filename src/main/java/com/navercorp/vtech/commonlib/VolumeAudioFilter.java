/*
 * Scales the volume of PCM audio in place inside direct buffers, through a native context made for
 * each instance. The static block loads the AudioProc library unless the loader already did, then
 * calls nativeInit once for the class. The constructor maps the Android encoding to a native code
 * and works out the frame size; apply checks the buffer and range, and skips native work when the
 * volume is exactly 1.0. setVolume keeps a Java copy of the volume for that check and passes the
 * value to native code; release frees native state and is also called from finalize.
 */
package com.navercorp.vtech.commonlib;

import android.media.AudioFormat;

import androidx.annotation.Keep;

import java.nio.ByteBuffer;

public class VolumeAudioFilter {
    /**
     * Encoding codes that the native side expects, kept separate from the AudioFormat constants
     * and chosen in the constructor.
     */
    private static final int NATIVE_ENCODING_PCM_16BIT = 1;
    private static final int NATIVE_ENCODING_PCM_FLOAT = 2;
    private static final int NATIVE_ENCODING_PCM_8BIT = 3;
    private static final float DEFAULT_VOLUME = 1.0F;

    static {
        if (!AudioProcNativeLibraryLoader.hasLoadedLibraries()) {
            System.loadLibrary("AudioProc");
        }

        nativeInit();
    }

    private final int mFrameSizeInBytes;
    @Keep
    private final long mNativeContext;
    /**
     * Starts at 0.0 until setVolume runs, so before that apply always calls into native code.
     */
    private float mVolume;

    private VolumeAudioFilter(AudioFormat format, boolean useNeon) {
        int encoding = format.getEncoding();
        int nativeEncoding;
        switch (encoding) {
            case AudioFormat.ENCODING_PCM_16BIT:
                nativeEncoding = NATIVE_ENCODING_PCM_16BIT;
                break;
            case AudioFormat.ENCODING_PCM_FLOAT:
                nativeEncoding = NATIVE_ENCODING_PCM_FLOAT;
                break;
            case AudioFormat.ENCODING_PCM_8BIT:
                nativeEncoding = NATIVE_ENCODING_PCM_8BIT;
                break;
            default:
                throw new IllegalArgumentException("unsupported audio encoding");
        }

        this.mFrameSizeInBytes = getFrameSizeInBytes(format);
        // useNeon is fixed for each instance: create passes true and createWithNeonDisabled passes
        // false.
        this.mNativeContext = this.nativeSetup(nativeEncoding, useNeon);
    }

    public static VolumeAudioFilter create(AudioFormat format) {
        return new VolumeAudioFilter(format, true);
    }

    public static VolumeAudioFilter createWithNeonDisabled(AudioFormat format) {
        return new VolumeAudioFilter(format, false);
    }

    private static int getFrameSizeInBytes(AudioFormat format) {
        int encoding = format.getEncoding();
        int sampleSizeInBytes;
        switch (encoding) {
            case AudioFormat.ENCODING_PCM_16BIT:
                sampleSizeInBytes = 2;
                break;
            case AudioFormat.ENCODING_PCM_FLOAT:
                sampleSizeInBytes = 4;
                break;
            case AudioFormat.ENCODING_PCM_8BIT:
                sampleSizeInBytes = 1;
                break;
            default:
                throw new IllegalArgumentException("unsupported audio encoding");
        }

        // Frame size is bytes per sample times channels, so stereo 16-bit gives 4 bytes.
        return sampleSizeInBytes * format.getChannelCount();
    }

    public ByteBuffer apply(ByteBuffer audioData) {
        // Covers the whole region from the buffer's position to its limit.
        return this.apply(audioData, audioData.position(), audioData.remaining());
    }

    @Override
    public void finalize() {
        this.release();
    }

    public float getVolume() {
        return this.mVolume;
    }

    public void release() {
        this.nativeRelease();
    }

    public void setVolume(float volume) {
        this.mVolume = volume;
        this.nativeSetVolume(volume);
    }

    public ByteBuffer apply(ByteBuffer audioData, int position, int length) {
        if (!audioData.isDirect()) {
            throw new IllegalArgumentException("audioData should be a direct buffer");
        } else if (audioData.isReadOnly()) {
            throw new IllegalArgumentException("audioData should be a writable buffer");
        } else if (position >= 0 && position <= audioData.limit()) {
            if (length >= 0 && position + length <= audioData.limit()) {
                // Only whole frames are accepted: with 4-byte frames, a length of 6 leaves 2 and
                // throws.
                if (length % this.mFrameSizeInBytes > 0) {
                    throw new IllegalArgumentException("length should be a multiple of audio frame size");
                } else {
                    // A volume of exactly 1.0F leaves the samples unchanged, so native work is
                    // skipped, and the same buffer is returned either way.
                    if (this.mVolume != DEFAULT_VOLUME) {
                        this.nativeApply(audioData, position, length);
                    }
                    return audioData;
                }
            } else {
                throw new IllegalArgumentException("invalid length");
            }
        } else {
            throw new IllegalArgumentException("invalid position");
        }
    }

    private native void nativeApply(ByteBuffer audioData, int position, int length);

    private static native void nativeInit();

    private native void nativeRelease();

    private native void nativeSetVolume(float volume);

    private native long nativeSetup(int encoding, boolean useNeon);
}
