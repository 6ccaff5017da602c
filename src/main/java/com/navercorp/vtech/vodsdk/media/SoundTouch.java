/*
 * Wraps the native soundtouch library through static native calls that take a track index, so up
 * to five instances can process PCM audio at the same time. Each constructor claims a free track
 * from a static bitmask and passes its settings to the native setup for that track. Write, read,
 * flush, finish and tempo calls are then forwarded with that index. After release() frees the
 * track bit, the instance methods other than release throw IllegalStateException, and a second
 * release() returns at once.
 */
package com.navercorp.vtech.vodsdk.media;

import com.navercorp.vtech.vodsdk.util.NativeLibraryLoader;

public class SoundTouch {
    private final int sampleRate;
    private final int channels;
    private final int sampleFormat;
    private final float tempo;
    private final int pitch;
    private final int track;
    /**
     * Bit i is set while track i is held by an unreleased instance. All instances in the process
     * share this mask, and it is reset to 0 when the class loads.
     */
    private static int occupiedTracks = 0;
    private boolean released;

    /**
     * Returns the lowest bit index below maxNumber that is clear in occupiedTracks. For example, a
     * mask of 0b01011 with maxNumber 5 returns 2. Only an int is shifted, so maxNumber above 32
     * wraps the shift.
     */
    public static int findFreeTrack(int occupiedTracks, int maxNumber) {
        for (int i = 0; i < maxNumber; i++) {
            // 0x00000001 - 0x80000000
            if ((occupiedTracks & (1 << i)) == 0) return i;
        }
        // Each of the first maxNumber bits is set, so no track is free.
        return -1;
    }

    public void flushSamples() {
        if (released) throw new IllegalStateException("Released");
        flush(track);
    }

    public int queuedSamples() {
        if (released) throw new IllegalStateException("Released");
        return getQueueSize(track);
    }

    public void release() {
        if (released) return;
        clearBytes(track);
        // XOR clears this instance's bit. The released guard above keeps a second call from
        // toggling the bit back on.
        occupiedTracks ^= 1 << track;
        released = true;
    }

    public void writeSamples(byte[] byteArray, int offset, int length) {
        if (released) throw new IllegalStateException("Released");
        putBytes(track, byteArray, offset, length);
    }

    public int readSamples(byte[] output) {
        if (released) throw new IllegalStateException("Released");
        // Asks for up to output.length bytes and returns whatever count the native call reports,
        // so callers should use the return value rather than the array length.
        return getBytes(track, output, output.length);
    }

    public void setTempo(float tempo) {
        if (released) throw new IllegalStateException("Released");
        setTempoChange(track, tempo);
    }

    public void finishSamples() {
        if (released) throw new IllegalStateException("Released");
        finish(track, 4096);
    }

    /**
     * Every native entry point is static synchronized, so all of them lock on the class. Calls
     * from different instances run one at a time and are told apart only by the track index.
     */
    private static final synchronized native void setup(int track,
                                                        int sampleRate,
                                                        int channels,
                                                        int bytesPerSample,
                                                        float tempo,
                                                        int chip);

    private static final synchronized native void putBytes(int track,
                                                           byte[] byteArray,
                                                           int off,
                                                           int len);

    private static final synchronized native int getBytes(int track,
                                                          byte[] output,
                                                          int numBytes);

    private static final synchronized native int getQueueSize(int track);

    private static final synchronized native void clearBytes(int track);

    private static final synchronized native void flush(int track);

    private static final synchronized native void finish(int track, int sizeInBytes);

    private static final synchronized native void setTempoChange(int track, float tempo);

    static {
        // Runs once when the class loads, so the library is in place before any constructor
        // reaches setup.
        if (!NativeLibraryLoader.hasLoadedLibraries()) {
            System.loadLibrary("soundtouch");
        }
        occupiedTracks = 0;
    }

    /**
     * @throws IllegalStateException
     * 5개의 트랙을 모두 점유한 상태일 때
     */
    public SoundTouch(int sampleRate, int channels, int pcmSampleFormat,
                      float tempo, int chip) {
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.sampleFormat = pcmSampleFormat;
        this.tempo = tempo;
        this.pitch = chip;
        released = false;

        // Caps concurrent instances at five. A sixth construction while five are unreleased finds
        // no free bit and throws.
        final int MAX_SOUND_TRACKS = 5;
        this.track = findFreeTrack(occupiedTracks, MAX_SOUND_TRACKS);

        if (this.track == -1) {
            throw new IllegalStateException("All Sound Touch Tracks have already been occupied");
        }

        // Marks the track taken before the native setup configures it with this instance's rate,
        // channels, sample format, tempo and the value stored as pitch.
        occupiedTracks |= 1 << track;
        setup(track, sampleRate, channels, pcmSampleFormat, tempo, chip);
    }
}
