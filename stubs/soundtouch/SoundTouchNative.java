/*
 * Stand-in for the native library "soundtouch" (the SoundTouch tempo changer behind
 * com.navercorp.vtech.vodsdk.media.SoundTouch), not served and unable to run here. build/native.sh
 * builds libsoundtouch from build/jni-bridge.py; each call lands in invoke(), which changes the tempo
 * in Java with a plain overlap-add time stretch: 40 ms Hann windows taken from the input every
 * 20 ms x tempo and laid down every 20 ms, so n input frames give n / tempo output frames.
 * - setup(track, sampleRate, channels, bytesPerSample, tempo, pitch) readies one of the tracks for
 *   16-bit PCM (no pitch change: a pitch other than 0 is refused); setTempoChange sets the tempo (above 0)
 *   for the frames put after it.
 * - putBytes queues PCM and stretches what whole windows cover; getQueueSize answers the output bytes
 *   ready, getBytes reads up to the bytes asked.
 * - finish runs the rest of the input through (zeros after it) and makes the output as long as the
 *   input over the tempos; flush and clearBytes drop all that a track holds.
 */
package soundtouch;

import java.util.Arrays;

public final class SoundTouchNative {
    private static final Track[] tracks = new Track[32];

    private SoundTouchNative() {
    }

    public static synchronized Object invoke(String owner, String name, String descriptor, Object self, Object[] args) {
        int index = (Integer) args[0];
        if (name.equals("setup")) {
            if ((Integer) args[3] != 2) throw new IllegalArgumentException("16-bit PCM only: " + args[3] + " bytes a sample");
            if ((Integer) args[5] != 0) throw new UnsupportedOperationException("pitch change");
            tracks[index] = new Track((Integer) args[1], (Integer) args[2], tempo((Float) args[4]));
            return null;
        }
        Track track = tracks[index];
        if (track == null) throw new IllegalStateException("track " + index + " is not set up");
        switch (name) {
            case "putBytes":
                track.put((byte[]) args[1], (Integer) args[2], (Integer) args[3]);
                return null;
            case "getBytes":
                return track.get((byte[]) args[1], (Integer) args[2]);
            case "getQueueSize":
                return track.outputBytes;
            case "setTempoChange":
                track.tempo = tempo((Float) args[1]);
                return null;
            case "finish":
                track.finish();
                return null;
            case "flush":
            case "clearBytes":
                track.clear();
                return null;
            default:
                throw new UnsupportedOperationException(owner + "." + name);
        }
    }

    private static float tempo(float tempo) {
        if (!(tempo > 0)) throw new IllegalArgumentException("tempo " + tempo);
        return tempo;
    }

    private static final class Track {
        final int channels, window, hop;
        final float[] hann, overlap;
        float tempo;
        float[] input = new float[0];
        int inputFrames;
        /** Where the next window starts in the input, in frames. */
        double position;
        boolean started;
        byte[] output = new byte[0];
        int outputBytes;
        /** Output frames the input put so far makes at its tempos, and the frames made. */
        double expected;
        long made;

        Track(int sampleRate, int channels, float tempo) {
            this.channels = channels;
            this.tempo = tempo;
            hop = Math.max(1, sampleRate / 50);
            window = hop * 2;
            hann = new float[window];
            for (int k = 0; k < window; k++) hann[k] = (float) (0.5 - 0.5 * Math.cos(2 * Math.PI * k / window));
            overlap = new float[window * channels];
        }

        void put(byte[] bytes, int offset, int length) {
            int frames = length / 2 / channels;
            append(frames);
            for (int i = 0; i < frames * channels; i++) {
                input[(inputFrames - frames) * channels + i] = (short) ((bytes[offset + 2 * i] & 0xff) | (bytes[offset + 2 * i + 1] << 8)) / 32768f;
            }
            expected += frames / tempo;
            stretch();
        }

        void append(int frames) {
            if ((inputFrames + frames) * channels > input.length) input = Arrays.copyOf(input, (inputFrames + frames) * channels * 2);
            Arrays.fill(input, inputFrames * channels, (inputFrames + frames) * channels, 0f);
            inputFrames += frames;
        }

        /** Lays down a window for each one the input covers; the first window's rising half counts whole. */
        void stretch() {
            while (position + window <= inputFrames) {
                int start = (int) position;
                for (int k = 0; k < window; k++) {
                    float weight = !started && k < hop ? 1f : hann[k];
                    for (int c = 0; c < channels; c++) overlap[k * channels + c] += input[(start + k) * channels + c] * weight;
                }
                if (output.length < outputBytes + hop * channels * 2) output = Arrays.copyOf(output, (outputBytes + hop * channels * 2) * 2);
                for (int i = 0; i < hop * channels; i++) {
                    int value = Math.max(-32768, Math.min(32767, Math.round(overlap[i] * 32768)));
                    output[outputBytes++] = (byte) value;
                    output[outputBytes++] = (byte) (value >> 8);
                }
                System.arraycopy(overlap, hop * channels, overlap, 0, (window - hop) * channels);
                Arrays.fill(overlap, (window - hop) * channels, window * channels, 0f);
                started = true;
                made += hop;
                position += hop * tempo;
            }
            int done = Math.min((int) position, inputFrames);
            System.arraycopy(input, done * channels, input, 0, (inputFrames - done) * channels);
            inputFrames -= done;
            position -= done;
        }

        int get(byte[] to, int bytes) {
            int count = Math.min(bytes, outputBytes) / (2 * channels) * (2 * channels);
            System.arraycopy(output, 0, to, 0, count);
            System.arraycopy(output, count, output, 0, outputBytes - count);
            outputBytes -= count;
            return count;
        }

        void finish() {
            long target = Math.round(expected);
            while (made < target) {
                append(hop);
                stretch();
            }
            outputBytes -= (int) Math.min(outputBytes, (made - target) * channels * 2);
            reset();
        }

        void clear() {
            outputBytes = 0;
            reset();
        }

        private void reset() {
            inputFrames = 0;
            position = 0;
            started = false;
            Arrays.fill(overlap, 0f);
            expected = 0;
            made = 0;
        }
    }
}
