/*
 * Describes an audio clip: its source key, identifier, volume and optional fade-in and fade-out
 * windows, on top of the timing that ClipInfo keeps. A fade exists only when its length is
 * positive. createSilent makes a silent placeholder of a given duration.
 */
package com.navercorp.vtech.vodsdk.previewer;

import android.net.Uri;
import android.util.Range;

public final class AudioClip extends ClipInfo {
    public static AudioClip createSilent(long durationMs) {
        // The silent filler has no source URI and runs from 0 to durationMs at speed 1.0 and
        // volume 0.
        AudioClip result = new AudioClip(null, "309634876", "UUID_ZERO_PADDED_CLIP", 0, durationMs, 1.0f, 0);
        result.setSilent(true);
        return result;
    }

    public static class ClipFade {
        private final long length;
        private final long start;
        private final boolean fadeIn;
        private final Range<Long> range;

        public ClipFade(long length, long start, boolean fadeIn) {
            this.length = length;
            this.start = start;
            // android.util.Range is inclusive at both ends, so containsTime is true from start
            // through start + length.
            this.range = Range.create(start, start + length);
            this.fadeIn = fadeIn;
        }

        public long getLength() {
            return length;
        }

        public long getStart() {
            return start;
        }

        public boolean isFadeIn() {
            return fadeIn;
        }

        public boolean containsTime(long timeMs) {
            return this.range.contains(timeMs);
        }
    }

    private final String sourceKey;
    private final String uuid;
    private final int volume;
    private ClipFade fadeIn;
    private ClipFade fadeOut;
    private boolean silent = false;

    public AudioClip(Uri audioSourceUri, String path, String uuid, long startTimeMs, long endTimeMs, float speedFactor, int volume) {
        this(audioSourceUri, path, uuid, startTimeMs, endTimeMs, speedFactor, volume, 0, 0);
    }

    public AudioClip(Uri audioSourceUri, String sourceKey, String uuid, long startTimeMs, long endTimeMs, float speedFactor, int volume, long fadeInMs, long fadeOutMs) {
        super(audioSourceUri, startTimeMs, endTimeMs, speedFactor);
        // Volumes from 0 to 200 inclusive are accepted; any other value throws.
        if (volume < 0 || volume > 200) {
            throw new IllegalArgumentException("AudioClip volume factor must be 0~100");
        }
        this.volume = volume;
        this.uuid = uuid;
        this.sourceKey = sourceKey;
        this.fadeIn = fadeInMs > 0 ? new ClipFade(fadeInMs, 0, true) : null;
        // The fade-in window starts at 0, while the fade-out ends at endTimeMs; for example,
        // endTimeMs 10000 and fadeOutMs 2000 give a fade-out over 8000 to 10000. A length of 0 or
        // less leaves the fade null.
        this.fadeOut = fadeOutMs > 0 ? new ClipFade(fadeOutMs, endTimeMs - fadeOutMs, false) : null;
    }

    private void setSilent(boolean silent) {
        this.silent = silent;
    }

    public ClipFade getFadeIn() {
        return fadeIn;
    }

    public ClipFade getFadeOut() {
        return fadeOut;
    }

    public String getSourceKey() {
        return this.sourceKey;
    }

    public String getUuid() {
        return uuid;
    }

    public int getVolume() {
        return this.volume;
    }

    public boolean isSilent() {
        return silent;
    }

}
