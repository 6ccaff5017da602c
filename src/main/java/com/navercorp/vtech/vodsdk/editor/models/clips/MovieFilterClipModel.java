/*
 * Resource-based filter clip that either uses an effect picked from MovieFilterTypes or, with the
 * URI constructor, a filter described by a JSON file. The effect constructor leaves the resource
 * type at its default Key. It sets the effect through setMovieFilterType, which also calls
 * onPropertyChanged. The URI constructor leaves mMovieFilterType null.
 */
package com.navercorp.vtech.vodsdk.editor.models.clips;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.net.Uri;

import androidx.annotation.NonNull;


public class MovieFilterClipModel extends ResourceBasedFilterClipModel {
    public enum MovieFilterTypes {
        COLOR_EFFECT_YB,
        COLOR_EFFECT_RB,
        COLOR_EFFECT_CR,
        SCALE_EFFECT,
        MIRROR_EFFECT_VERTICAL,
        MIRROR_EFFECT_HORIZON,
        TONE_EFFECT_RED,
        TONE_EFFECT_GREEN,
        TONE_EFFECT_BLUE,
        TONE_EFFECT_BLACK,
        BLINDS,
        PRISM,
        MULTI_LUT,
        ZOOM_RGB,
        BOUNCE_RGB,
        SHAKE_RGB,
        VHS,
    }

    /**
     * Protected, so subclasses can read or change it directly without going through
     * onPropertyChanged.
     */
    @Expose
    @SerializedName("MovieFilterType")
    @com.navercorp.vtech.vodsdk.editor.annotations.Comparable
    protected MovieFilterTypes mMovieFilterType;

    public MovieFilterClipModel(long startTime, long duration, MovieFilterTypes movieFilterType) {
        super(startTime, duration);

        setMovieFilterType(movieFilterType);
    }

    public MovieFilterTypes getMovieFilterType() {
        return mMovieFilterType;
    }

    public void setMovieFilterType(MovieFilterTypes selectedType) {
        mMovieFilterType = selectedType;

        onPropertyChanged();
    }

    public MovieFilterClipModel(long startTime, long duration, @NonNull Uri jsonPathUri) {
        super(startTime, duration, jsonPathUri);
    }
}
