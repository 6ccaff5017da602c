/*
 * Immutable description of a video track, filled in through Builder and exposed through getters
 * and a Gson-serializable form. The Builder takes the track index up front and every other value
 * through chained setters. build passes the builder to the private constructor, which copies each
 * value through the builder's static getters. Values never set stay 0, false or null, and
 * getMediaType always reports MediaType.VIDEO.
 */
package com.navercorp.vtech.vodsdk.decoder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.navercorp.vtech.media.video.ColorInfo;

import androidx.annotation.Nullable;


public class VideoMediaInfo extends MediaInfo {
    /**
     * H264 is the only value; the deprecated codecType field uses it.
     */
    public enum CodecType {H264}

    public enum ColorFormat {NV12}

    @Expose @SerializedName("Mime") private final String mime;
    @Expose @SerializedName("TrackIndex") private final int trackIndex;
    /**
     * Width and height are kept apart from the surface and stride sizes; the builder sets each
     * pair on its own and no relation between them is enforced here.
     */
    @Expose @SerializedName("Width") private final int width;
    @Expose @SerializedName("Height") private final int height;
    @Expose @SerializedName("SurfaceWidth") private final int surfaceWidth;
    @Expose @SerializedName("SurfaceHeight") private final int surfaceHeight;
    @SerializedName("ColorFormat") @Expose @Deprecated
    private final ColorFormat colorFormat;
    @Expose @SerializedName("StrideWidth") private final int strideWidth;
    @Expose @SerializedName("StrideHeight") private final int strideHeight;
    @Expose @SerializedName("Fps") private final int fps;
    /**
     * toString divides this by 1000 to show Kbps.
     */
    @Expose @SerializedName("Bitrate") private final long bitrate;
    @Expose @SerializedName("Duration") private final long duration;
    @SerializedName("CodecType") @Expose @Deprecated
    private final CodecType codecType;
    /**
     * toString labels the start and end PTS as microseconds.
     */
    @Expose @SerializedName("StartPts") private final long startPts;
    @Expose @SerializedName("EndPts") private final long endPts;
    @Expose @SerializedName("Gop") private final int gop;
    @Expose @SerializedName("Rotation") private final int rotation;
    @Expose @SerializedName("HasBSlice") private final boolean hasBSlice;
    /**
     * May be null when the builder was given no colour info.
     */
    @Expose @SerializedName("ColorInfo") @Nullable private final ColorInfo colorInfo;

    public long getBitrate() {
        return bitrate;
    }

    @Deprecated
    public CodecType getCodecType() {
        return codecType;
    }

    @Deprecated
    public ColorFormat getColorFormat() {
        return colorFormat;
    }

    @Nullable
    public ColorInfo getColorInfo() {
        return colorInfo;
    }

    public long getDuration() {
        return duration;
    }

    public long getEndPts() {
        return endPts;
    }

    public int getFps() {
        return fps;
    }

    public int getGop() {
        return gop;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Fixed at VIDEO whatever values were set.
     */
    @Override
    public MediaType getMediaType() {
        return MediaType.VIDEO;
    }

    public String getMime() {
        return mime;
    }

    public int getRotation() {
        return rotation;
    }

    public long getStartPts() {
        return startPts;
    }

    public int getStrideHeight() {
        return strideHeight;
    }

    public int getStrideWidth() {
        return strideWidth;
    }

    public int getSurfaceHeight() {
        return surfaceHeight;
    }

    public int getSurfaceWidth() {
        return surfaceWidth;
    }

    public int getTrackIndex() {
        return trackIndex;
    }

    public int getWidth() {
        return width;
    }

    public boolean hasBSlice() {
        return hasBSlice;
    }

    @Override
    public String toString() {
        // Integer division truncates the bitrate, e.g. 2,499,999 shows as 2499 Kbps; a null mime
        // or colorInfo prints as null.
        return "VideoMediaInfo(" + trackIndex + ", " + mime + ", " + width + "x" + height + "@" + fps +
                ", " + bitrate / 1000 + " Kbps" +
                ", gop=" + gop +
                ", rotate=" + rotation +
                ", b-slices=" + hasBSlice +
                ", startPtsUs=" + startPts +
                ", endPtsUs=" + endPts +
                ", duration=" + duration +
                ", colorInfo=" + colorInfo +
                ")";
    }

    /**
     * Primitives are copied and colorInfo keeps the same reference as the builder, so reusing the
     * builder afterwards does not change this object's primitive fields.
     */
    private VideoMediaInfo(Builder builder) {
        this.trackIndex = VideoMediaInfo.Builder.getTrackIndex(builder);
        this.width = VideoMediaInfo.Builder.getWidth(builder);
        this.height = VideoMediaInfo.Builder.getHeight(builder);
        this.surfaceWidth = VideoMediaInfo.Builder.getSurfaceWidth(builder);
        this.surfaceHeight = VideoMediaInfo.Builder.getSurfaceHeight(builder);
        this.colorFormat = VideoMediaInfo.Builder.getColorFormat(builder);
        this.strideWidth = VideoMediaInfo.Builder.getStrideWidth(builder);
        this.strideHeight = VideoMediaInfo.Builder.getStrideHeight(builder);
        this.fps = VideoMediaInfo.Builder.getFps(builder);
        this.bitrate = VideoMediaInfo.Builder.getBitrate(builder);
        this.duration = VideoMediaInfo.Builder.getDuration(builder);
        this.codecType = VideoMediaInfo.Builder.getCodecType(builder);
        this.startPts = VideoMediaInfo.Builder.getStartPts(builder);
        this.endPts = VideoMediaInfo.Builder.getEndPts(builder);
        this.gop = VideoMediaInfo.Builder.getGop(builder);
        this.rotation = VideoMediaInfo.Builder.getRotation(builder);
        this.hasBSlice = VideoMediaInfo.Builder.getHasBSlice(builder);
        this.colorInfo = Builder.getColorInfo(builder);
        this.mime = Builder.getMime(builder);
    }

    /**
     * Mutable collector whose setters return this so calls chain, e.g. new
     * Builder(0).setWidth(1920).setHeight(1080).build().
     */
    public static class Builder {
        private String mime;
        private ColorInfo colorInfo;
        private int trackIndex;
        private int width;
        private int height;
        private int surfaceWidth;
        private int surfaceHeight;
        private ColorFormat colorFormat;
        private int strideWidth;
        private int strideHeight;
        private int fps;
        private long bitrate;
        private long duration;
        private CodecType codecType;
        private long startPts;
        private long endPts;
        private int gop;
        private int rotation;
        private boolean hasBSlice;

        /**
         * The track index is the only value needed at construction.
         */
        public Builder(int trackIndex) {
            this.trackIndex = trackIndex;
        }

        /**
         * These static accessors take the builder as an argument; in this file, the private
         * VideoMediaInfo constructor is what calls them.
         */
        public static int getTrackIndex(Builder builder) {
            return builder.trackIndex;
        }

        public static int getWidth(Builder builder) {
            return builder.width;
        }

        public static long getDuration(Builder builder) {
            return builder.duration;
        }

        public static CodecType getCodecType(Builder builder) {
            return builder.codecType;
        }

        public static long getStartPts(Builder builder) {
            return builder.startPts;
        }

        public static long getEndPts(Builder builder) {
            return builder.endPts;
        }

        public static int getGop(Builder builder) {
            return builder.gop;
        }

        public static int getRotation(Builder builder) {
            return builder.rotation;
        }

        public static boolean getHasBSlice(Builder builder) {
            return builder.hasBSlice;
        }

        public static ColorInfo getColorInfo(Builder builder) {
            return builder.colorInfo;
        }

        public static String getMime(Builder builder) { return builder.mime; }

        public static int getHeight(Builder builder) {
            return builder.height;
        }

        public static int getSurfaceWidth(Builder builder) {
            return builder.surfaceWidth;
        }

        public static int getSurfaceHeight(Builder builder) {
            return builder.surfaceHeight;
        }

        public static ColorFormat getColorFormat(Builder builder) {
            return builder.colorFormat;
        }

        public static int getStrideWidth(Builder builder) {
            return builder.strideWidth;
        }

        public static int getStrideHeight(Builder builder) {
            return builder.strideHeight;
        }

        public static int getFps(Builder builder) {
            return builder.fps;
        }

        public static long getBitrate(Builder builder) {
            return builder.bitrate;
        }

        /**
         * Setters overwrite without checks, so calling one twice keeps the last value.
         */
        public Builder setMime(String mime) {
            this.mime = mime;
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setRotation(int rotation) {
            this.rotation = rotation;
            return this;
        }

        public Builder setStrideHeight(int strideHeight) {
            this.strideHeight = strideHeight;
            return this;
        }

        public Builder setStrideWidth(int strideWidth) {
            this.strideWidth = strideWidth;
            return this;
        }

        public Builder setSurfaceHeight(int surfaceHeight) {
            this.surfaceHeight = surfaceHeight;
            return this;
        }

        public Builder setSurfaceWidth(int surfaceWidth) {
            this.surfaceWidth = surfaceWidth;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setFps(int fps) {
            this.fps = fps;
            return this;
        }

        public Builder setGop(int gop) {
            this.gop = gop;
            return this;
        }

        public Builder setEndPts(long endPts) {
            this.endPts = endPts;
            return this;
        }

        public Builder setStartPts(long startPts) {
            this.startPts = startPts;
            return this;
        }

        public Builder setBitrate(long bitrate) {
            this.bitrate = bitrate;
            return this;
        }

        public Builder setHasBSlice(boolean hasBSlice) {
            this.hasBSlice = hasBSlice;
            return this;
        }

        public Builder setColorInfo(ColorInfo colorInfo) {
            this.colorInfo = colorInfo;
            return this;
        }

        /**
         * Creates a new instance on each call; the builder stays usable for further builds.
         */
        public VideoMediaInfo build() {
            return new VideoMediaInfo(this);
        }
    }
}
