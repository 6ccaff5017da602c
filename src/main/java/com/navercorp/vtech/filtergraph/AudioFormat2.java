/*
 * Immutable description of one concrete audio format: name, channel count, sample rate and bit
 * depth. AudioCapabilities.matches compares these values against its lists and range. The
 * constructor stores the values without validation, so zero or negative numbers are kept as given.
 */
package com.navercorp.vtech.filtergraph;

public class AudioFormat2 extends FilterFormat {
    private final String name;
    private final int channelCount;
    private final int sampleRate;
    private final int bitDepth;

    public AudioFormat2(String name, int channelCount, int sampleRate, int bitDepth) {
        this.name = name;
        this.channelCount = channelCount;
        this.sampleRate = sampleRate;
        this.bitDepth = bitDepth;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public int getBitDepth() {
        return bitDepth;
    }

    public String getName() {
        return name;
    }

    public int getSampleRate() {
        return sampleRate;
    }
}
