/*
 * Describes which video formats a pad accepts: a name and inclusive width, height and frame-rate
 * ranges. Instances come from VideoCapabilitiesBuilder or from intersect, and no instance is
 * changed after construction. Negotiation intersects two capabilities to narrow each range, and
 * matches tests one VideoFormat against the result. A name starting with "any" acts as a wildcard
 * in both intersect and matches.
 */
package com.navercorp.vtech.filtergraph;

import android.util.Range;

public final class VideoCapabilities implements FilterCapabilities {

    public static class VideoCapabilitiesBuilder {
        private String name;
        private Range<Integer> widthRange;
        private Range<Integer> heightRange;
        private Range<Integer> frameRateRange;

        /**
         * Defaults give a wildcard named "any" with width and height 1 to 3840 and frame rate 1 to
         * 240.
         */
        public VideoCapabilitiesBuilder() {
            this.name = "any";
            this.widthRange = new Range<Integer>(1, 3840);
            this.heightRange = new Range<Integer>(1, 3840);
            this.frameRateRange = new Range<Integer>(1, 240);
        }

        public VideoCapabilitiesBuilder setName(String name) {
            this.name = name;
            return this;
        }

        /**
         * Range rejects lower greater than upper with IllegalArgumentException, so bad bounds fail
         * in the setter rather than in build.
         */
        public VideoCapabilitiesBuilder setHeightRange(int lower, int upper) {
            this.heightRange = new Range<Integer>(lower, upper);
            return this;
        }

        public VideoCapabilitiesBuilder setWidthRange(int lower, int upper) {
            this.widthRange = new Range<Integer>(lower, upper);
            return this;
        }

        public VideoCapabilitiesBuilder setFrameRateRange(int lower, int upper) {
            this.frameRateRange = new Range<Integer>(lower, upper);
            return this;
        }

        public VideoCapabilities build() {
            return new VideoCapabilities(this);
        }

        public static String getName(VideoCapabilitiesBuilder builder) {
            return builder.name;
        }

        public static Range<Integer> getWidthRange(VideoCapabilitiesBuilder builder) {
            return builder.widthRange;
        }

        public static Range<Integer> getHeightRange(VideoCapabilitiesBuilder builder) {
            return builder.heightRange;
        }

        public static Range<Integer> getFrameRateRange(VideoCapabilitiesBuilder builder) {
            return builder.frameRateRange;
        }

    }

    /**
     * A disjoint pair makes Range.intersect throw, and that case becomes null. For example,
     * [1,1920] with [640,3840] gives [640,1920], while [1,30] with [60,120] gives null.
     */
    private static Range<Integer> intersectRanges(Range<Integer> left, Range<Integer> right) {
        try {
            return left.intersect(right);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * A prefix test on the name, case-sensitive, that accepts any implementation, including an
     * audio capability named "any".
     */
    public boolean isAny(FilterCapabilities capabilities) {
        return capabilities.getName().startsWith("any");
    }

    private final String name;
    private final Range<Integer> widthRange;
    private final Range<Integer> heightRange;
    private final Range<Integer> frameRateRange;

    public String getName() {
        return name;
    }

    public Range<Integer> getHeightRange() {
        return heightRange;
    }

    public Range<Integer> getWidthRange() {
        return widthRange;
    }

    public Range<Integer> getFrameRateRange() {
        return frameRateRange;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof VideoCapabilities)) {
            return false;
        }
        VideoCapabilities that = (VideoCapabilities) obj;
        // The non-short-circuit & evaluates all four comparisons. The name is compared
        // case-sensitively, unlike in intersect and matches.
        return this.name.equals(that.name) &
                this.widthRange.equals(that.widthRange) &
                this.heightRange.equals(that.heightRange) &
                this.frameRateRange.equals(that.frameRateRange);
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals. OutputPad drops a capability whose hash code equals
        // one already held.
        int hasResult = 17;
        hasResult = 31 * hasResult + name.hashCode();
        hasResult = 31 * hasResult + widthRange.hashCode();
        hasResult = 31 * hasResult + heightRange.hashCode();
        hasResult = 31 * hasResult + frameRateRange.hashCode();
        return hasResult;
    }

    /**
     * Ranges are shared rather than copied; Range is immutable, so sharing is harmless.
     */
    private VideoCapabilities(String name, Range<Integer> widthRange, Range<Integer> heightRange,
            Range<Integer> frameRateRange) {
        this.name = name;
        this.widthRange = widthRange;
        this.heightRange = heightRange;
        this.frameRateRange = frameRateRange;
    }

    @Override
    public FilterCapabilities intersect(FilterCapabilities other) {
        // A wildcard or equal other side keeps this object's constraints. This includes
        // AnyCapabilities and an AudioCapabilities whose name starts with "any".
        if (isAny(other) || this.equals(other)) {
            return new VideoCapabilities(this.name, this.widthRange, this.heightRange, this.frameRateRange);
        }
        // A non-wildcard capability of another kind never overlaps video.
        if (!(other instanceof VideoCapabilities)) {
            return null;
        }
        VideoCapabilities otherVc = (VideoCapabilities) other;
        // If only this side is a wildcard, the other side's ranges are adopted whole.
        if (isAny(this)) {
            return new VideoCapabilities(otherVc.name, otherVc.widthRange, otherVc.heightRange,
                    otherVc.frameRateRange);
        }
        // Names must agree, ignoring case, before any range is narrowed.
        if (this.name.compareToIgnoreCase(otherVc.getName()) != 0) {
            return null;
        }
        // Each range is narrowed in turn, and the first empty overlap ends the intersection with
        // null. A non-null result therefore always has three non-empty ranges.
        Range<Integer> widthRange = intersectRanges(this.widthRange, otherVc.getWidthRange());
        if (widthRange == null) {
            return null;
        }
        Range<Integer> heightRange = intersectRanges(this.heightRange, otherVc.getHeightRange());
        if (heightRange == null) {
            return null;
        }
        Range<Integer> frameRateRange = intersectRanges(this.frameRateRange, otherVc.getFrameRateRange());
        if (frameRateRange == null) {
            return null;
        }
        // The result keeps this side's spelling of the name.
        return new VideoCapabilities(this.name, widthRange, heightRange, frameRateRange);
    }

    private VideoCapabilities(VideoCapabilitiesBuilder builder) {
        this.name = VideoCapabilitiesBuilder.getName(builder);
        this.widthRange = VideoCapabilitiesBuilder.getWidthRange(builder);
        this.heightRange = VideoCapabilitiesBuilder.getHeightRange(builder);
        this.frameRateRange = VideoCapabilitiesBuilder.getFrameRateRange(builder);
    }

    @Override
    public boolean matches(FilterFormat format) {
        // A wildcard name accepts any format, including null and audio formats.
        if (this.name.startsWith("any")) {
            return true;
        }
        if (!(format instanceof VideoFormat)) {
            return false;
        }
        VideoFormat videoFormat = (VideoFormat) format;
        // Every check must hold, and both bounds are inclusive. For example, 1920 by 1080 at 30
        // fps fits width [1,1920], height [1,1080] and rate [1,60], but width 1921 would not.
        return name.compareToIgnoreCase(videoFormat.getName()) == 0
                && widthRange.contains(videoFormat.getWidth())
                && heightRange.contains(videoFormat.getHeight())
                && frameRateRange.contains(videoFormat.getFrameRate());
    }
}
