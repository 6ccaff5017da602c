/*
 * Immutable set of audio settings: driver, bandwidth, frame size, gain, complexity and three
 * processing switches. The nested Builder starts from fixed defaults and lets callers override any
 * of them through chained setters; build then copies the current values into a new instance. The
 * sample rate is not stored but read from the chosen BandWidth.
 */
package com.linecorp.planetkit.audio;

public class AudioDefaultAttributes {

    /**
     * The Builder takes its driver and bandwidth defaults from these two constants through the
     * static getters.
     */
    public static final Driver DEFAULT_DRIVER = Driver.OPENSL;
    public static final BandWidth DEFAULT_BANDWIDTH = BandWidth.FULL_BAND;

    public final Driver driver;
    public final BandWidth bandWidth;
    public final int frameSizeMs;
    public final int gain;
    public final int complexity;
    public final boolean echoCancellation;
    public final boolean noiseSuppression;
    public final boolean autoGainControl;

    public AudioDefaultAttributes(Driver driver, BandWidth bandWidth, int frameSizeMs, int gain, int complexity,
            boolean echoCancellation, boolean noiseSuppression, boolean autoGainControl) {
        this.driver = driver;
        this.bandWidth = bandWidth;
        this.frameSizeMs = frameSizeMs;
        this.gain = gain;
        this.complexity = complexity;
        this.echoCancellation = echoCancellation;
        this.noiseSuppression = noiseSuppression;
        this.autoGainControl = autoGainControl;
    }

    public boolean isEchoCancellation() {
        return echoCancellation;
    }

    public boolean isNoiseSuppression() {
        return noiseSuppression;
    }

    public boolean isAutoGainControl() {
        return autoGainControl;
    }

    public boolean isLowLatency() {
        // Returns false whatever the other settings are; no field affects it.
        return false;
    }

    public static Driver getDefaultDriver() {
        return DEFAULT_DRIVER;
    }

    public static BandWidth getDefaultBandWidth() {
        return DEFAULT_BANDWIDTH;
    }

    public int getComplexity() {
        return complexity;
    }

    public int getGain() {
        return gain;
    }

    public int getFrameSizeMs() {
        return frameSizeMs;
    }

    public int getSampleRate() {
        // Derived from the bandwidth, e.g. FULL_BAND gives 48000. A null bandWidth set through the
        // builder makes this throw NullPointerException.
        return bandWidth.sampleRate;
    }

    public Driver getDriver() {
        return driver;
    }

    public enum Driver {
        OPENSL, ANDROID_MEDIA
    }

    /**
     * The fields are public and no setter checks its input, so nulls and any integers reach build
     * unchanged.
     */
    public static final class Builder {

        public Driver driver;
        public BandWidth bandWidth;
        public int frameSizeMs;
        public int gain;
        public int complexity;
        public boolean echoCancellation;
        public boolean noiseSuppression;
        public boolean autoGainControl;

        public Builder() {
            // private arguments 는 각 Default 값을 갖도록 지정
            this.driver = AudioDefaultAttributes.getDefaultDriver();
            this.bandWidth = AudioDefaultAttributes.getDefaultBandWidth();
            // Defaults are 7 ms frames, gain 0 and complexity 3, with echo cancellation, noise
            // suppression and auto gain control all on.
            this.frameSizeMs = 7;
            this.gain = 0;
            this.complexity = 3;
            this.echoCancellation = true;
            this.noiseSuppression = true;
            this.autoGainControl = true;
        }

        public Builder setDriver(Driver driver) {
            this.driver = driver;
            return this;
        }

        public Builder setEchoCancellation(boolean echoCancellation) {
            this.echoCancellation = echoCancellation;
            return this;
        }

        public Builder setNoiseSuppression(boolean noiseSuppression) {
            this.noiseSuppression = noiseSuppression;
            return this;
        }

        public Builder setAutoGainControl(boolean autoGainControl) {
            this.autoGainControl = autoGainControl;
            return this;
        }

        public Builder setGain(int gain) {
            this.gain = gain;
            return this;
        }

        public Builder setBandWidth(BandWidth bandWidth) {
            this.bandWidth = bandWidth;
            return this;
        }

        public Builder setFrameSizeMs(int frameSizeMs) {
            this.frameSizeMs = frameSizeMs;
            return this;
        }

        public Builder setComplexity(int complexity) {
            this.complexity = complexity;
            return this;
        }

        public AudioDefaultAttributes build() {
            // Each call makes a new instance from the builder's current values, so one builder can
            // be changed and built again without affecting earlier results.
            return new AudioDefaultAttributes(driver, bandWidth, frameSizeMs,
                    gain, complexity, echoCancellation, noiseSuppression, autoGainControl);
        }
    }
}
