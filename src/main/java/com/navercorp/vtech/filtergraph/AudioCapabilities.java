/*
 * Describes which audio formats a pad accepts: a name, allowed channel counts, allowed bit depths
 * and an inclusive sample-rate range. Instances come from AudioCapabilitiesBuilder or from
 * intersect, and no instance is changed after construction. Negotiation intersects two
 * capabilities to narrow them, and matches tests one concrete AudioFormat2 against the result. A
 * name starting with "any" acts as a wildcard in both intersect and matches.
 */
package com.navercorp.vtech.filtergraph;

import android.util.Range;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class AudioCapabilities implements FilterCapabilities {

    public static class AudioCapabilitiesBuilder {
        private String name;
        private List<Integer> channelCounts;
        private List<Integer> bitDepths;
        private Range<Integer> sampleRateRange;

        /**
         * Defaults give a wildcard named "any" with one channel, 16-bit depth and rates 1 to
         * 48000. Arrays.asList yields fixed-size lists.
         */
        public AudioCapabilitiesBuilder() {
            this.name = "any";
            this.channelCounts = Arrays.asList(1);
            this.sampleRateRange = new Range<Integer>(1, 48000);
            this.bitDepths = Arrays.asList(16);
        }

        public AudioCapabilitiesBuilder setName(String name) {
            this.name = name;
            return this;
        }

        /**
         * Stores the caller's list itself; build wraps it as a read-only view, so later changes to
         * that list still show through.
         */
        public AudioCapabilitiesBuilder setBitDepths(List<Integer> bitDepths) {
            this.bitDepths = bitDepths;
            return this;
        }

        /**
         * Builds a fresh list with the first count followed by the rest, so setChannelCounts(1, 2)
         * gives [1, 2]. Passing a null array explicitly fails with NullPointerException.
         */
        public AudioCapabilitiesBuilder setChannelCounts(int channel, int... channels) {
            Objects.requireNonNull(channels);
            this.channelCounts = new ArrayList<>();
            this.channelCounts.add(channel);
            for (int ch : channels) {
                this.channelCounts.add(ch);
            }
            return this;
        }

        public AudioCapabilitiesBuilder setChannelCounts(List<Integer> channels) {
            this.channelCounts = channels;
            return this;
        }

        public AudioCapabilitiesBuilder setBitDepth(int bitDepth) {
            this.bitDepths = new ArrayList<>();
            this.bitDepths.add(bitDepth);
            return this;
        }

        /**
         * Range rejects lower greater than upper with IllegalArgumentException, so
         * setSampleRateRange(48000, 8000) throws here rather than in build.
         */
        public AudioCapabilitiesBuilder setSampleRateRange(int minSampleRate, int maxSampleRate) {
            this.sampleRateRange = new Range<Integer>(minSampleRate, maxSampleRate);
            return this;
        }

        public AudioCapabilities build() {
            return new AudioCapabilities(this);
        }

        public static String getName(AudioCapabilitiesBuilder builder) {
            return builder.name;
        }

        public static List<Integer> getChannelCounts(AudioCapabilitiesBuilder builder) {
            return builder.channelCounts;
        }

        public static Range<Integer> getSampleRateRange(AudioCapabilitiesBuilder builder) {
            return builder.sampleRateRange;
        }

        public static List<Integer> getBitDepths(AudioCapabilitiesBuilder builder) {
            return builder.bitDepths;
        }

    }

    private final String name;
    private final List<Integer> channelCounts;
    private final Range<Integer> sampleRateRange;
    private final List<Integer> bitDepths;

    public String getName() {
        return name;
    }

    public List<Integer> getChannelCounts() {
        return channelCounts;
    }

    public List<Integer> getBitDepths() {
        return bitDepths;
    }

    public Range<Integer> getSampleRateRange() {
        return sampleRateRange;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AudioCapabilities)) {
            return false;
        }
        AudioCapabilities that = (AudioCapabilities) obj;
        // The non-short-circuit & evaluates all four comparisons. The name is compared
        // case-sensitively here, while intersect and matches ignore case.
        return this.name.equals(that.name) &
                this.channelCounts.equals(that.channelCounts) &
                this.sampleRateRange.equals(that.sampleRateRange) &
                this.bitDepths.equals(that.bitDepths);
    }

    @Override
    public int hashCode() {
        // Combines the same four fields that equals compares, so equal objects get equal codes.
        // OutputPad relies on this value to drop duplicates.
        int hasResult = 17;
        hasResult = 31 * hasResult + name.hashCode();
        hasResult = 31 * hasResult + channelCounts.hashCode();
        hasResult = 31 * hasResult + sampleRateRange.hashCode();
        hasResult = 31 * hasResult + bitDepths.hashCode();
        return hasResult;
    }

    private AudioCapabilities(String name, List<Integer> channelCounts, Range<Integer> sampleRateRange,
            List<Integer> bitDepths) {
        this.name = name;
        this.channelCounts = Collections.unmodifiableList(channelCounts);
        this.sampleRateRange = sampleRateRange;
        this.bitDepths = Collections.unmodifiableList(bitDepths);
    }

    /**
     * Range.intersect throws IllegalArgumentException when the ranges do not overlap, and that
     * case becomes null. For example, [1,48000] with [44100,96000] gives [44100,48000], while
     * [1,8000] with [16000,48000] gives null.
     */
    private static Range<Integer> intersectRanges(Range<Integer> left, Range<Integer> right) {
        try {
            return left.intersect(right);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * A prefix test on the name, case-sensitive, so both "any" and "anyAudio" count. It accepts
     * any implementation, including a video capability named "any".
     */
    public boolean isAny(FilterCapabilities capabilities) {
        return capabilities.getName().startsWith("any");
    }

    @Override
    public FilterCapabilities intersect(FilterCapabilities other) {
        // A wildcard or equal other side keeps this object's constraints. This includes
        // AnyCapabilities and a VideoCapabilities whose name starts with "any".
        if (isAny(other) || this.equals(other)) {
            return new AudioCapabilities(this.name, this.channelCounts, this.sampleRateRange, this.bitDepths);
        }
        // A non-wildcard capability of another kind never overlaps audio.
        if (!(other instanceof AudioCapabilities)) {
            return null;
        }
        AudioCapabilities otherAc = (AudioCapabilities) other;
        // If only this side is a wildcard, the other side's constraints are adopted whole.
        if (isAny(this)) {
            return new AudioCapabilities(otherAc.name, otherAc.channelCounts, otherAc.sampleRateRange,
                    otherAc.bitDepths);
        }
        // Names must agree, ignoring case, before any field is narrowed.
        if (this.name.compareToIgnoreCase(otherAc.getName()) != 0) {
            return null;
        }
        // retainAll keeps this side's order and any duplicates, so [1,2] against [2,6] gives [2].
        // No shared count means no overlap and null.
        List<Integer> channelCounts = new ArrayList<>(this.channelCounts);
        channelCounts.retainAll(otherAc.getChannelCounts());
        if (channelCounts.isEmpty()) {
            return null;
        }
        List<Integer> bitDepths = new ArrayList<>(this.bitDepths);
        bitDepths.retainAll(otherAc.getBitDepths());
        if (bitDepths.isEmpty()) {
            return null;
        }
        // Each of the three narrowing steps returns null on an empty result, so a non-null result
        // always has at least one channel count, one bit depth and a non-empty rate range.
        Range<Integer> sampleRateRange = intersectRanges(this.sampleRateRange, otherAc.getSampleRateRange());
        if (sampleRateRange == null) {
            return null;
        }
        // The result keeps this side's spelling of the name.
        return new AudioCapabilities(this.name, channelCounts, sampleRateRange, bitDepths);
    }

    private AudioCapabilities(AudioCapabilitiesBuilder builder) {
        this.name = AudioCapabilitiesBuilder.getName(builder);
        this.channelCounts = Collections.unmodifiableList(
                AudioCapabilitiesBuilder.getChannelCounts(builder));
        this.sampleRateRange =
                AudioCapabilitiesBuilder.getSampleRateRange(builder);
        this.bitDepths = Collections.unmodifiableList(
                AudioCapabilitiesBuilder.getBitDepths(builder));
    }

    @Override
    public boolean matches(FilterFormat format) {
        // A wildcard name accepts any format, including null and non-audio formats.
        if (this.name.startsWith("any")) {
            return true;
        }
        if (!(format instanceof AudioFormat2)) {
            return false;
        }
        AudioFormat2 audioFormat = (AudioFormat2) format;
        // All four must hold, and Range.contains includes both bounds. For example, format ("aac",
        // 2, 48000, 16) against name "AAC", counts [1,2], range [8000,48000] and depths [16]
        // matches.
        return name.compareToIgnoreCase(audioFormat.getName()) == 0
                && channelCounts.contains(audioFormat.getChannelCount())
                && sampleRateRange.contains(audioFormat.getSampleRate())
                && bitDepths.contains(audioFormat.getBitDepth());
    }
}
