/*
 * Value object for one timeline clip. It holds the source and label; the timing (start, duration,
 * speed, reversal, transition); the audio volume and fades; and the colour, crop, transform and
 * background settings. Two builders fill it: BaseClipBuilder holds the shared visual fields and
 * their defaults, and ClipBuilder adds timing and audio for plain clips. equals checks the timing
 * part through isTimingEqual, which ClipSession also calls on its own to tell a timing change from
 * other changes. isSameType lets a subclass limit equality to its own class.
 */
package com.navercorp.vtech.filtergraph.components.multiclip;

import android.net.Uri;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;

/**
 * Immutable clip description except blurRadius and blurScale, which are protected and
 * non-final so subclasses can change them.
 */
public class MovieClip {
    private final String label;
    private final Uri source;
    private final String sourceName;
    private final long startTime;
    private final long duration;
    /**
     * Used as the divisor in getFrameCount; nothing here rejects 0 or negative values.
     */
    private final float speed;
    private final boolean reversed;
    /**
     * Compared in isTimingEqual rather than with the visual fields in equals.
     */
    private final Transition transition;
    /**
     * ImageClip fixes this at 0 and hides it behind a getter that throws.
     */
    private final int volumePercentage;
    private final int colorFilterType;
    private final Uri colorFilterUri;
    private final int colorFilterOpacity;
    private final int brightness;
    private final int overlayScale;
    private final int contrast;
    private final int saturation;
    private final int sharpness;
    private final int colorTemperature;
    private final int scaleLimitType;
    private final float scale;
    private final int translateLimit;
    private final float translateX;
    private final float translateY;
    private final float rotationAngle;
    private final int rotation;
    private final int maskMode;
    private final int flip;
    private final int backgroundColor;
    private final int backgroundMode;
    protected int blurRadius;
    protected float blurScale;
    /**
     * The audio fades are part of timing equality. A change to them alone makes
     * ClipSession.replaceClip build a new timing wrapper for a media clip.
     */
    private final long audioFadeInDuration;
    private final long audioFadeOutDuration;

    /**
     * Stores every argument unchanged, with no validation. Uris and the Transition are kept by
     * reference, so the clip is only as immutable as those objects are.
     */
    public MovieClip(String label,
              Uri source,
              String sourceName,
              long startTime,
              long duration,
              float speed,
              boolean reversed,
              Transition transition,
              int volumePercentage,
              int colorFilterType,
              Uri colorFilterUri,
              int colorFilterOpacity,
              int brightness,
              int overlayScale,
              int contrast,
              int saturation,
              int sharpness,
              int colorTemperature,
              int scaleLimitType,
              float scale,
              int translateLimit,
              float translateX,
              float translateY,
              float rotationAngle,
              int rotation,
              int maskMode,
              int flip,
              int backgroundColor,
              int backgroundMode,
              int blurRadius,
              float blurScale,
              long audioFadeInDuration,
              long audioFadeOutDuration) {
        this.label = label;
        this.source = source;
        this.sourceName = sourceName;
        this.startTime = startTime;
        this.duration = duration;
        this.speed = speed;
        this.reversed = reversed;
        this.transition = transition;
        this.volumePercentage = volumePercentage;
        this.colorFilterType = colorFilterType;
        this.colorFilterUri = colorFilterUri;
        this.colorFilterOpacity = colorFilterOpacity;
        this.brightness = brightness;
        this.overlayScale = overlayScale;
        this.contrast = contrast;
        this.saturation = saturation;
        this.sharpness = sharpness;
        this.colorTemperature = colorTemperature;
        this.scaleLimitType = scaleLimitType;
        this.scale = scale;
        this.translateLimit = translateLimit;
        this.translateX = translateX;
        this.translateY = translateY;
        this.rotationAngle = rotationAngle;
        this.rotation = rotation;
        this.maskMode = maskMode;
        this.flip = flip;
        this.backgroundColor = backgroundColor;
        this.backgroundMode = backgroundMode;
        this.blurRadius = blurRadius;
        this.blurScale = blurScale;
        this.audioFadeInDuration = audioFadeInDuration;
        this.audioFadeOutDuration = audioFadeOutDuration;
    }

    public Transition getTransition() {
        return transition;
    }

    public int getTranslateLimit() {
        return translateLimit;
    }

    public float getTranslateX() {
        return translateX;
    }

    public float getTranslateY() {
        return translateY;
    }

    public String getLabel() {
        return label;
    }

    public int getVolumePercentage() {
        return volumePercentage;
    }

    public boolean isReversed() {
        return reversed;
    }

    public long getAudioFadeInDuration() {
        return audioFadeInDuration;
    }

    public long getAudioFadeOutDuration() {
        return audioFadeOutDuration;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getBlurRadius() {
        return blurRadius;
    }

    public float getBlurScale() {
        return blurScale;
    }

    public int getBrightness() {
        return brightness;
    }

    public Uri getColorFilterUri() {
        return colorFilterUri;
    }

    public int getColorFilterOpacity() {
        return colorFilterOpacity;
    }

    public int getColorFilterType() {
        return colorFilterType;
    }

    public int getColorTemperature() {
        return colorTemperature;
    }

    public int getContrast() {
        return contrast;
    }

    public int getBackgroundMode() {
        return backgroundMode;
    }

    public long getDuration() {
        return duration;
    }

    public int getOverlayScale() {
        return overlayScale;
    }

    public int getFlip() {
        return flip;
    }

    public float getRotationAngle() {
        return rotationAngle;
    }

    public String getSourceName() {
        return sourceName;
    }

    public Uri getSource() {
        return source;
    }

    public int getRotation() {
        return rotation;
    }

    public int getSaturation() {
        return saturation;
    }

    public float getScale() {
        return scale;
    }

    public int getScaleLimitType() {
        return scaleLimitType;
    }

    public long getFrameCount() {
        // Adds 0.5 before the cast, which truncates toward zero, so non-negative results round
        // half up. Duration 100 at speed 1.5 gives 66.67 + 0.5 = 67.17, so 67. Duration -1 at
        // speed 1 gives -0.5, which casts to 0. Speed 0 turns a positive duration into infinity,
        // which the cast clamps to Long.MAX_VALUE.
        return (long) ((double) duration / speed + 0.5d);
    }

    public int getSharpness() {
        return sharpness;
    }

    public float getSpeed() {
        return speed;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * sourceName, blurRadius and blurScale do not take part in equality. Both labels must be
     * non-null, or contentEquals throws.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MovieClip)) {
            return false;
        }

        MovieClip clip = (MovieClip) o;

        // The type check comes first, so clips of different classes are unequal before any field
        // is read. Uris are compared by their string form, so two distinct Uri objects with the
        // same text match. Float fields use ==, so NaN never matches and 0.0 matches -0.0. Volume
        // and audio fades are checked inside isTimingEqual.
        return isSameType(clip) &&
                label.contentEquals(clip.label) &&
                (source != null ? clip.source != null && source.toString().contentEquals(clip.source.toString()) : clip.source == null) &&
                isTimingEqual(clip) &&
                colorFilterType == clip.colorFilterType &&
                (colorFilterUri != null ? clip.colorFilterUri != null && colorFilterUri.toString().contentEquals(clip.colorFilterUri.toString()) : clip.colorFilterUri == null) &&
                colorFilterOpacity == clip.colorFilterOpacity &&
                brightness == clip.brightness &&
                overlayScale == clip.overlayScale &&
                contrast == clip.contrast &&
                sharpness == clip.sharpness &&
                saturation == clip.saturation &&
                colorTemperature == clip.colorTemperature &&
                scaleLimitType == clip.scaleLimitType &&
                translateX == clip.translateX &&
                translateY == clip.translateY &&
                rotationAngle == clip.rotationAngle &&
                scale == clip.scale &&
                translateLimit == clip.translateLimit &&
                rotation == clip.rotation &&
                maskMode == clip.maskMode &&
                flip == clip.flip &&
                backgroundColor == clip.backgroundColor &&
                backgroundMode == clip.backgroundMode;
    }

    /**
     * Float fields and transition are left out, so values that equals() treats as equal hash alike.
     */
    @Override
    public int hashCode() {
        // Uris are hashed by their string form to match how equals compares them. Primitives are
        // autoboxed into the array, and label is hashed as the String itself, which agrees with
        // contentEquals on String content.
        return Arrays.hashCode(new Object[]{label,
                source != null ? source.toString() : null,
                colorFilterUri != null ? colorFilterUri.toString() : null,
                startTime, duration, reversed, volumePercentage, colorFilterType, colorFilterOpacity, brightness,
                overlayScale, contrast, sharpness, saturation, colorTemperature, scaleLimitType, translateLimit,
                rotation, maskMode, flip, backgroundColor, backgroundMode,
                audioFadeInDuration, audioFadeOutDuration});
    }

    public boolean isTimingEqual(MovieClip clip) {
        // A null clip is never timing-equal. Transitions are compared with their own equals, and
        // two null transitions match. Speed is compared with float ==.
        if (clip == null) return false;
        return startTime == clip.startTime
                && duration == clip.duration
                && speed == clip.speed
                && reversed == clip.reversed
                && (transition != null ? transition.equals(clip.transition) : clip.transition == null)
                && volumePercentage == clip.volumePercentage
                && audioFadeInDuration == clip.audioFadeInDuration
                && audioFadeOutDuration == clip.audioFadeOutDuration;
    }

    public boolean isSameType(MovieClip clip) {
        // This is an exact class match, so a MovieClip is never the same type as a subclass
        // instance. ImageClip overrides this to check for its own class.
        return clip.getClass() == MovieClip.class;
    }

    /**
     * These source-retained annotations only tag int values for tooling; nothing in this class
     * reads them.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FgTranslateLimitType {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface FgScaleLimitType {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface CropBackgroundMode {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Ratio {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ColorFilter {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Flip {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Rotation {
    }

    /**
     * Builder for plain MovieClips. It adds speed, reversal, audio volume and audio fades on top of
     * the shared base fields.
     */
    public static final class ClipBuilder extends BaseClipBuilder {
        private long startTime = 0;

        /**
         * Defaults: normal speed, not reversed, 100 percent volume, no audio fades.
         */
        protected float speed = 1.0f;
        protected boolean reversed = false;
        protected int volumePercentage = 100;
        protected long audioFadeIn = 0;
        protected long audioFadeOut = 0;

        public ClipBuilder(String label, Uri source, String sourceName) {
            super(label, source, sourceName);
        }

        /**
         * When a session is created or its clip is replaced, a reversed clip gets
         * ReversedExtractorHelper instead of RetimedExtractor.
         */
        public ClipBuilder setReversed(boolean reversed) {
            this.reversed = reversed;
            // The cast always holds because self returns this. The inherited setters return
            // BaseClipBuilder, so calling setSpeed after, say, setDuration needs a cast back to
            // ClipBuilder.
            return (ClipBuilder) self();
        }

        /**
         * This value is read from the clip. ClipSession shifts sample timestamps by the timeline
         * entry's own start time instead.
         */
        public ClipBuilder setStartTime(long startTime) {
            this.startTime = startTime;
            return (ClipBuilder) self();
        }

        /**
         * Speed is passed to each session's timing wrapper and divides duration in getFrameCount:
         * a duration of 100 at speed 2.0 gives 50.
         */
        public ClipBuilder setSpeed(float speed) {
            this.speed = speed;
            return (ClipBuilder) self();
        }

        /**
         * Stored as given, with no range check.
         */
        public ClipBuilder setVolumePercentage(int volumePercentage) {
            this.volumePercentage = volumePercentage;
            return (ClipBuilder) self();
        }

        @Override
        public MovieClip build() {
            // build can be called more than once. Each call runs prepare and makes a new clip from
            // the current fields, so later setter calls leave clips already built unchanged.
            prepare();
            return new MovieClip(label,
                    source,
                    sourceName,
                    startTime,
                    duration,
                    speed,
                    reversed,
                    transition,
                    volumePercentage,
                    colorFilterType,
                    colorFilterUri,
                    colorFilterOpacity,
                    brightness,
                    scaleMode,
                    contrast,
                    saturation,
                    sharpness,
                    colorTemperature,
                    scaleLimitType,
                    scale,
                    translateLimit,
                    translateX,
                    translateY,
                    rotationAngle,
                    rotation,
                    fadeOutDuration,
                    flip,
                    backgroundColor,
                    backgroundMode,
                    blurRadius,
                    blurScale,
                    audioFadeIn,
                    audioFadeOut);
        }
    }

    /**
     * Holds the fields shared by all clip kinds, starting from the defaults set in the
     * constructor. Label, source and source name are fixed at construction, and each subclass
     * implements build to pass the fields on.
     */
    public static abstract class BaseClipBuilder {
        protected final String label;
        protected final Uri source;
        protected final String sourceName;
        protected long duration;
        protected Transition transition;
        protected int colorFilterType;
        protected Uri colorFilterUri;
        protected int colorFilterOpacity;
        protected int brightness;
        protected int scaleMode;
        protected int contrast;
        protected int saturation;
        protected int sharpness;
        protected int colorTemperature;
        protected int scaleLimitType;
        protected float scale;
        protected int translateLimit;
        protected float translateX;
        protected float translateY;
        protected float rotationAngle;
        protected int rotation;
        protected int fadeOutDuration;
        protected int flip;
        protected int backgroundColor;
        protected int backgroundMode;
        protected int blurRadius;
        protected float blurScale;

        public BaseClipBuilder(String label, Uri source, String sourceName) {
            this.label = label;
            this.source = source;
            this.sourceName = sourceName;
            // Stays -1 unless setDuration is called, and the clip copies it unchanged.
            this.duration = -1;
            // With no transition set, built clips carry null, which isTimingEqual matches only
            // against another null.
            this.transition = null;
            this.colorFilterType = 0;
            this.colorFilterUri = Uri.parse("");
            this.colorFilterOpacity = 100;
            this.brightness = 0;
            this.scaleMode = 0;
            this.contrast = 0;
            this.saturation = 0;
            this.sharpness = 0;
            this.colorTemperature = 0;
            this.scaleLimitType = 1;
            this.scale = 1.0f;
            this.translateLimit = 0;
            this.translateX = 0.0f;
            this.translateY = 0.0f;
            this.rotationAngle = 0.0f;
            this.rotation = 0;
            this.fadeOutDuration = 0;
            this.flip = 0;
            this.backgroundColor = 0;
            this.backgroundMode = 0;
            this.blurRadius = 5;
            this.blurScale = 0.5f;
        }

        /**
         * Stored as given; getFrameCount later divides it by speed.
         */
        public BaseClipBuilder setDuration(long duration) {
            this.duration = duration;
            return self();
        }

        /**
         * Final and returns this, so every setter in a chain acts on the same builder object.
         */
        public final BaseClipBuilder self() {
            return this;
        }

        /**
         * An empty hook that ClipBuilder.build and ImageClipBuilder.build call before reading the
         * fields. A subclass can override it to adjust fields first.
         */
        public void prepare() {
        }

        public BaseClipBuilder setColorFilterOpacity(int colorFilterOpacity) {
            this.colorFilterOpacity = colorFilterOpacity;
            return self();
        }

        public BaseClipBuilder setColorFilterType(int colorFilterType) {
            this.colorFilterType = colorFilterType;
            return self();
        }

        public BaseClipBuilder setColorTemperature(int colorTemperature) {
            this.colorTemperature = colorTemperature;
            return self();
        }

        public BaseClipBuilder setContrast(int contrast) {
            this.contrast = contrast;
            return self();
        }

        public BaseClipBuilder setBackgroundMode(int backgroundMode) {
            this.backgroundMode = backgroundMode;
            return self();
        }

        public BaseClipBuilder setFlip(int flip) {
            this.flip = flip;
            return self();
        }

        public BaseClipBuilder setRotation(int rotation) {
            this.rotation = rotation;
            return self();
        }

        public BaseClipBuilder setSaturation(int saturation) {
            this.saturation = saturation;
            return self();
        }

        public BaseClipBuilder setScaleLimitType(int scaleLimitType) {
            this.scaleLimitType = scaleLimitType;
            return self();
        }

        public BaseClipBuilder setSharpness(int sharpness) {
            this.sharpness = sharpness;
            return self();
        }

        public BaseClipBuilder setTranslateLimit(int translateLimit) {
            this.translateLimit = translateLimit;
            return self();
        }

        public BaseClipBuilder setRotationAngle(float rotationAngle) {
            this.rotationAngle = rotationAngle;
            return self();
        }

        public BaseClipBuilder setBrightness(int brightness) {
            this.brightness = brightness;
            return self();
        }

        /**
         * Passing null restores the default of no transition.
         */
        public BaseClipBuilder setTransition(Transition transition) {
            this.transition = transition;
            return self();
        }

        public BaseClipBuilder setTranslateX(float translateX) {
            this.translateX = translateX;
            return self();
        }

        public BaseClipBuilder setTranslateY(float translateY) {
            this.translateY = translateY;
            return self();
        }

        public BaseClipBuilder setBlurRadius(int blurRadius) {
            this.blurRadius = blurRadius;
            return self();
        }

        /**
         * Sets the crop scale. This is separate from ClipBuilder.setSpeed, which sets the speed
         * used by getFrameCount().
         */
        public BaseClipBuilder setScale(float scale) {
            this.scale = scale;
            return self();
        }

        /**
         * A null Uri is stored as is; equals and hashCode both accept a null filter Uri.
         */
        public BaseClipBuilder setColorFilterUri(Uri uri) {
            this.colorFilterUri = uri;
            return self();
        }

        public BaseClipBuilder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return self();
        }

        public BaseClipBuilder setBlurScale(float blurScale) {
            this.blurScale = blurScale;
            return self();
        }

        /**
         * Each subclass picks the concrete clip type; the declared return type lets
         * ImageClipBuilder return an ImageClip.
         */
        public abstract MovieClip build();
    }
}
