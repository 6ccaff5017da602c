/*
 * Describes a still-image clip by pinning the timing and audio arguments of the general clip type
 * to fixed values, so the rest of the clip code can handle an image like any other clip. Its audio
 * getters throw instead of reporting those fixed values. Its type check lets an image clip equal
 * only other image clips. Instances come from the nested builder, which forwards the shared
 * builder fields into the constructor.
 */
package com.navercorp.vtech.filtergraph.components.multiclip;

import android.net.Uri;

/**
 * Still image as a clip. Start time is fixed at 0 and speed at 1, reversal is off, and volume and
 * audio fades are 0. With speed 1, getFrameCount() returns the duration itself for non-negative
 * values.
 */
public class ImageClip extends MovieClip {
    /**
     * Speed is pinned at 1 and the other timing fields at 0 or false, so two image clips pass
     * isTimingEqual exactly when their durations and transitions match.
     */
    public ImageClip(String label,
              Uri source,
              String sourceName,
              long duration,
              Transition transition,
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
              float blurScale) {
        super(label,
              source,
              sourceName,
              0,
              duration,
              1,
              false,
              transition,
              0,
              colorFilterType,
              colorFilterUri,
              colorFilterOpacity,
              brightness,
              overlayScale,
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
              maskMode,
              flip,
              backgroundColor,
              backgroundMode,
              blurRadius,
              blurScale,
              0,
              0);
    }

    @Override
    public int getVolumePercentage() {
        // Callers must check the clip type before asking for audio settings. equals, hashCode and
        // isTimingEqual read the stored fields directly, so they never reach these exceptions.
        throw new UnsupportedOperationException("ImageClip does not have volumePercentage");
    }

    @Override
    public long getAudioFadeInDuration() {
        throw new UnsupportedOperationException("ImageClip does not have audioFadeInDuration");
    }

    @Override
    public long getAudioFadeOutDuration() {
        throw new UnsupportedOperationException("ImageClip does not have audioFadeOutDuration");
    }

    @Override
    public boolean isSameType(MovieClip clip) {
        // This is an exact class match, so equals is false both ways between an image clip and a
        // plain MovieClip, and also against any subclass of ImageClip.
        return clip.getClass() == ImageClip.class;
    }

    /**
     * Uses only the base builder fields. Speed, reversal and audio settings cannot be set here.
     */
    public static final class ImageClipBuilder extends BaseClipBuilder {

        public ImageClipBuilder(String label, Uri source, String sourceName) {
            super(label, source, sourceName);
        }

        @Override
        public ImageClip build() {
            // prepare runs first, so any change it makes is in the copied fields. Duration stays
            // at the base default of -1 unless setDuration was called, and getFrameCount then
            // returns 0.
            prepare();
            return new ImageClip(label,
                                 source,
                                 sourceName,
                                 duration,
                                 transition,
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
                                 blurScale);
        }
    }
}
